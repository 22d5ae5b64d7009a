/*
 * Declares the data-binding type for the user layout and exposes its views as public final fields
 * that the constructor fills once from its arguments. Screen code reads these fields directly,
 * while a UserViewModel is handed in through setViewModel. All the static inflate and bind
 * overloads go through DataBindingUtil with R.layout.activity_user, which builds the concrete
 * subclass. Overloads without a component use DataBindingUtil.getDefaultComponent(), and those
 * without a parent inflate the layout detached.
 */
package com.dalvivan.sunshinefarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalvivan.sunshinefarm.R;
import com.dalvivan.sunshinefarm.ui.viewmodel.UserViewModel;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

/**
 * Abstract binding for R.layout.activity_user: the user header, wallet, action and section views
 * and the banner ad containers.
 */
public abstract class ActivityUserBinding extends ViewDataBinding {
  @NonNull
  public final TextView adTitle;

  /**
   * customContainer and expressContainer are both RelativeLayouts; this class only holds them, so
   * any content they show is added by code that reads these fields.
   */
  @NonNull
  public final RelativeLayout customContainer;

  @NonNull
  public final RelativeLayout expressContainer;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView img2;

  @NonNull
  public final ImageView img3;

  @NonNull
  public final ImageView imgNotice;

  @NonNull
  public final ImageView imgPoster;

  /**
   * MediaView and NativeAdContainer come from the imported ad library rather than android.widget,
   * so inflating this layout needs that library present at runtime.
   */
  @NonNull
  public final MediaView mediaView;

  @NonNull
  public final LinearLayout native3img;

  @NonNull
  public final LinearLayout native3imgAdContainer;

  @NonNull
  public final TextView native3imgDesc;

  @NonNull
  public final TextView native3imgTitle;

  @NonNull
  public final NativeAdContainer nativeAdContainer;

  /**
   * pigCoin and ticket are TextViews whose text this class never sets; whatever they show comes
   * from outside this class.
   */
  @NonNull
  public final TextView pigCoin;

  /**
   * The four section LinearLayouts are held as plain containers, and this class attaches no
   * listeners to them.
   */
  @NonNull
  public final LinearLayout sectionCoin;

  @NonNull
  public final LinearLayout sectionEarnCoins;

  @NonNull
  public final LinearLayout sectionMoney;

  @NonNull
  public final LinearLayout sectionRedEnvelope;

  /**
   * Declared as a plain View, so code that needs a subclass method must cast it first.
   */
  @NonNull
  public final View sectionView;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView ticket;

  @NonNull
  public final LinearLayout userActionRl;

  @NonNull
  public final ImageView userCloseImg;

  @NonNull
  public final ImageView userHeadAvatarImg;

  @NonNull
  public final TextView userHeadCopyTxt;

  @NonNull
  public final LinearLayout userHeadInvitationCodeLl;

  @NonNull
  public final TextView userHeadInvitationCodeTxt;

  @NonNull
  public final TextView userHeadNameTxt;

  @NonNull
  public final RelativeLayout userHeadRl;

  /**
   * Also a plain View, like sectionView.
   */
  @NonNull
  public final View userHeaderView;

  @NonNull
  public final ImageView userSettingImg;

  @NonNull
  public final ImageView userWalletExchangeImg;

  @NonNull
  public final ImageView userWalletInviteImg;

  @NonNull
  public final ImageView userWalletMyImg;

  @NonNull
  public final LinearLayout userWalletRl;

  @NonNull
  public final ImageView userWalletWithdrawImg;

  /**
   * Protected so the subclass setter can assign it; getViewModel returns whatever was last set,
   * which may be null.
   */
  @Bindable
  protected UserViewModel mViewModel;

  /**
   * _localFieldCount sizes the table of observed fields kept by ViewDataBinding, and each view
   * argument is stored unchanged in the final field of the same name.
   */
  protected ActivityUserBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView adTitle, RelativeLayout customContainer,
      RelativeLayout expressContainer, ImageView imageView, ImageView imageView2, ImageView img1,
      ImageView img2, ImageView img3, ImageView imgNotice, ImageView imgPoster, MediaView mediaView,
      LinearLayout native3img, LinearLayout native3imgAdContainer, TextView native3imgDesc,
      TextView native3imgTitle, NativeAdContainer nativeAdContainer, TextView pigCoin,
      LinearLayout sectionCoin, LinearLayout sectionEarnCoins, LinearLayout sectionMoney,
      LinearLayout sectionRedEnvelope, View sectionView, TextView textView4, TextView textView5,
      TextView textView6, TextView textView7, TextView ticket, LinearLayout userActionRl,
      ImageView userCloseImg, ImageView userHeadAvatarImg, TextView userHeadCopyTxt,
      LinearLayout userHeadInvitationCodeLl, TextView userHeadInvitationCodeTxt,
      TextView userHeadNameTxt, RelativeLayout userHeadRl, View userHeaderView,
      ImageView userSettingImg, ImageView userWalletExchangeImg, ImageView userWalletInviteImg,
      ImageView userWalletMyImg, LinearLayout userWalletRl, ImageView userWalletWithdrawImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adTitle = adTitle;
    this.customContainer = customContainer;
    this.expressContainer = expressContainer;
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.img1 = img1;
    this.img2 = img2;
    this.img3 = img3;
    this.imgNotice = imgNotice;
    this.imgPoster = imgPoster;
    this.mediaView = mediaView;
    this.native3img = native3img;
    this.native3imgAdContainer = native3imgAdContainer;
    this.native3imgDesc = native3imgDesc;
    this.native3imgTitle = native3imgTitle;
    this.nativeAdContainer = nativeAdContainer;
    this.pigCoin = pigCoin;
    this.sectionCoin = sectionCoin;
    this.sectionEarnCoins = sectionEarnCoins;
    this.sectionMoney = sectionMoney;
    this.sectionRedEnvelope = sectionRedEnvelope;
    this.sectionView = sectionView;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.ticket = ticket;
    this.userActionRl = userActionRl;
    this.userCloseImg = userCloseImg;
    this.userHeadAvatarImg = userHeadAvatarImg;
    this.userHeadCopyTxt = userHeadCopyTxt;
    this.userHeadInvitationCodeLl = userHeadInvitationCodeLl;
    this.userHeadInvitationCodeTxt = userHeadInvitationCodeTxt;
    this.userHeadNameTxt = userHeadNameTxt;
    this.userHeadRl = userHeadRl;
    this.userHeaderView = userHeaderView;
    this.userSettingImg = userSettingImg;
    this.userWalletExchangeImg = userWalletExchangeImg;
    this.userWalletInviteImg = userWalletInviteImg;
    this.userWalletMyImg = userWalletMyImg;
    this.userWalletRl = userWalletRl;
    this.userWalletWithdrawImg = userWalletWithdrawImg;
  }

  /**
   * Abstract because the concrete class must also mark its dirty flags and request a rebind, as
   * the other implementations in this package do.
   */
  public abstract void setViewModel(@Nullable UserViewModel viewModel);

  @Nullable
  public UserViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; if none was ever set, that component is null, which
    // the four-argument overload accepts.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The explicit type argument lets DataBindingUtil's generic inflate return this type without a
    // cast at the call site.
    return DataBindingUtil.<ActivityUserBinding>inflate(inflater, R.layout.activity_user, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Passes a null parent and attachToRoot false, so the root view comes back detached and no
    // parent layout params are applied.
    return DataBindingUtil.<ActivityUserBinding>inflate(inflater, R.layout.activity_user, null, false, bindingComponent);
  }

  public static ActivityUserBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityUserBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must be the root of the activity_user layout, or the cast fails.
    return (ActivityUserBinding)bind(bindingComponent, view, R.layout.activity_user);
  }
}
