/*
 * Resolves Android data binding requests for the app's 28 layouts. getDataBinder turns a layout
 * resource id into a small local index through INTERNAL_LAYOUT_ID_LOOKUP, checks the view's tag
 * string against the one expected for that layout, and builds the matching binding class.
 * getLayoutId runs the reverse path, from a tag string to a layout resource id, and
 * convertBrIdToString turns the integer ids declared in BR back into names. The lookup tables are
 * static and filled once, so the three tables and the switch must list the same layouts.
 * collectDependencies returns two further mappers from libraries.
 */
package com.dalvivan.sunshinefarm;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalvivan.sunshinefarm.databinding.ActivityBindAccountBindingImpl;
import com.dalvivan.sunshinefarm.databinding.ActivityDebugBindingImpl;
import com.dalvivan.sunshinefarm.databinding.ActivityInformationBindingImpl;
import com.dalvivan.sunshinefarm.databinding.ActivityLoginBindingImpl;
import com.dalvivan.sunshinefarm.databinding.ActivitySettingBindingImpl;
import com.dalvivan.sunshinefarm.databinding.ActivitySplashBindingImpl;
import com.dalvivan.sunshinefarm.databinding.ActivityUserBindingImpl;
import com.dalvivan.sunshinefarm.databinding.ActivityVideoListBindingImpl;
import com.dalvivan.sunshinefarm.databinding.ActivityVideoSnapBindingImpl;
import com.dalvivan.sunshinefarm.databinding.ActivityWebGameBindingImpl;
import com.dalvivan.sunshinefarm.databinding.ActivityWebGeneralBindingImpl;
import com.dalvivan.sunshinefarm.databinding.ActivityWriteOffBindingImpl;
import com.dalvivan.sunshinefarm.databinding.FragmentBasePagerBindingImpl;
import com.dalvivan.sunshinefarm.databinding.FragmentGameItemBindingImpl;
import com.dalvivan.sunshinefarm.databinding.FragmentInformationRecyclerBindingImpl;
import com.dalvivan.sunshinefarm.databinding.FragmentSettingRecyclerBindingImpl;
import com.dalvivan.sunshinefarm.databinding.FragmentVideoListBindingImpl;
import com.dalvivan.sunshinefarm.databinding.ItemInformationContentBindingImpl;
import com.dalvivan.sunshinefarm.databinding.ItemInformationHeadBindingImpl;
import com.dalvivan.sunshinefarm.databinding.ItemSettingContentBindingImpl;
import com.dalvivan.sunshinefarm.databinding.ItemSettingHeadBindingImpl;
import com.dalvivan.sunshinefarm.databinding.ItemSnapAdBindingImpl;
import com.dalvivan.sunshinefarm.databinding.ItemVideoAdBindingImpl;
import com.dalvivan.sunshinefarm.databinding.ItemVideoHorizontalBindingImpl;
import com.dalvivan.sunshinefarm.databinding.ItemVideoSnapBindingImpl;
import com.dalvivan.sunshinefarm.databinding.ItemVideoVerticalBindingImpl;
import com.dalvivan.sunshinefarm.databinding.LayoutToolbarBindingImpl;
import com.dalvivan.sunshinefarm.databinding.ListItemFooterBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices run from 1 to 28 with no gaps, and none is 0, because getDataBinder treats 0
   * from the lookup as an unknown layout. A new layout needs four things: a fresh nonzero value
   * here, a put in the static block below, a switch case, and a tag in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_ACTIVITYBINDACCOUNT = 1;

  private static final int LAYOUT_ACTIVITYDEBUG = 2;

  private static final int LAYOUT_ACTIVITYINFORMATION = 3;

  private static final int LAYOUT_ACTIVITYLOGIN = 4;

  private static final int LAYOUT_ACTIVITYSETTING = 5;

  private static final int LAYOUT_ACTIVITYSPLASH = 6;

  private static final int LAYOUT_ACTIVITYUSER = 7;

  private static final int LAYOUT_ACTIVITYVIDEOLIST = 8;

  private static final int LAYOUT_ACTIVITYVIDEOSNAP = 9;

  private static final int LAYOUT_ACTIVITYWEBGAME = 10;

  private static final int LAYOUT_ACTIVITYWEBGENERAL = 11;

  private static final int LAYOUT_ACTIVITYWRITEOFF = 12;

  private static final int LAYOUT_FRAGMENTBASEPAGER = 13;

  private static final int LAYOUT_FRAGMENTGAMEITEM = 14;

  private static final int LAYOUT_FRAGMENTINFORMATIONRECYCLER = 15;

  private static final int LAYOUT_FRAGMENTSETTINGRECYCLER = 16;

  private static final int LAYOUT_FRAGMENTVIDEOLIST = 17;

  private static final int LAYOUT_ITEMINFORMATIONCONTENT = 18;

  private static final int LAYOUT_ITEMINFORMATIONHEAD = 19;

  private static final int LAYOUT_ITEMSETTINGCONTENT = 20;

  private static final int LAYOUT_ITEMSETTINGHEAD = 21;

  private static final int LAYOUT_ITEMSNAPAD = 22;

  private static final int LAYOUT_ITEMVIDEOAD = 23;

  private static final int LAYOUT_ITEMVIDEOHORIZONTAL = 24;

  private static final int LAYOUT_ITEMVIDEOSNAP = 25;

  private static final int LAYOUT_ITEMVIDEOVERTICAL = 26;

  private static final int LAYOUT_LAYOUTTOOLBAR = 27;

  /**
   * This is the highest index, and it equals the number of layouts, which matches the capacity of
   * 28 given to both lookup tables.
   */
  private static final int LAYOUT_LISTITEMFOOTER = 28;

  /**
   * Maps R.layout resource ids to the LAYOUT_ indices above, so getDataBinder can switch on
   * compile-time constants. A key that is not present reads back as 0 from SparseIntArray.get.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(28);

  static {
    // Runs once when the class loads, before any lookup can happen. Each put pairs one layout
    // resource with its own index, and the order of the puts does not affect lookups.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bind_account, LAYOUT_ACTIVITYBINDACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_debug, LAYOUT_ACTIVITYDEBUG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_information, LAYOUT_ACTIVITYINFORMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user, LAYOUT_ACTIVITYUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_list, LAYOUT_ACTIVITYVIDEOLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_snap, LAYOUT_ACTIVITYVIDEOSNAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web_game, LAYOUT_ACTIVITYWEBGAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web_general, LAYOUT_ACTIVITYWEBGENERAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_write_off, LAYOUT_ACTIVITYWRITEOFF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_base_pager, LAYOUT_FRAGMENTBASEPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_game_item, LAYOUT_FRAGMENTGAMEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_information_recycler, LAYOUT_FRAGMENTINFORMATIONRECYCLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setting_recycler, LAYOUT_FRAGMENTSETTINGRECYCLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video_list, LAYOUT_FRAGMENTVIDEOLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_information_content, LAYOUT_ITEMINFORMATIONCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_information_head, LAYOUT_ITEMINFORMATIONHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_setting_content, LAYOUT_ITEMSETTINGCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_setting_head, LAYOUT_ITEMSETTINGHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_snap_ad, LAYOUT_ITEMSNAPAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_video_ad, LAYOUT_ITEMVIDEOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_video_horizontal, LAYOUT_ITEMVIDEOHORIZONTAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_video_snap, LAYOUT_ITEMVIDEOSNAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_video_vertical, LAYOUT_ITEMVIDEOVERTICAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_toolbar, LAYOUT_LAYOUTTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_footer, LAYOUT_LISTITEMFOOTER);
  }

  /**
   * Builds the binding for a single view. For example, layoutId R.layout.activity_login gives
   * index 4, so the LAYOUT_ACTIVITYLOGIN case runs. The view's tag must then equal
   * "layout/activity_login_0" for an ActivityLoginBindingImpl to be returned. A layout id that is
   * not in the table gives index 0, and the method returns null without reading the tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only known layouts reach the tag check. The tag string is compared below against the name
    // expected for each layout, so a view without a tag cannot be matched and throws a
    // RuntimeException instead of returning null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag, ending in _0. Any other tag throws an
      // IllegalArgumentException that names the layout and the tag received, so a view whose tag
      // belongs to another layout is rejected rather than bound with the wrong class.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBINDACCOUNT: {
          // equals is called on the literal, so a non-null tag of any type is compared without a
          // cast; a tag that is not a String simply fails the match.
          if ("layout/activity_bind_account_0".equals(tag)) {
            return new ActivityBindAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bind_account is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEBUG: {
          if ("layout/activity_debug_0".equals(tag)) {
            return new ActivityDebugBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_debug is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINFORMATION: {
          if ("layout/activity_information_0".equals(tag)) {
            return new ActivityInformationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_information is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTING: {
          if ("layout/activity_setting_0".equals(tag)) {
            return new ActivitySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSER: {
          if ("layout/activity_user_0".equals(tag)) {
            return new ActivityUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIDEOLIST: {
          if ("layout/activity_video_list_0".equals(tag)) {
            return new ActivityVideoListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIDEOSNAP: {
          if ("layout/activity_video_snap_0".equals(tag)) {
            return new ActivityVideoSnapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_snap is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBGAME: {
          if ("layout/activity_web_game_0".equals(tag)) {
            return new ActivityWebGameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web_game is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBGENERAL: {
          if ("layout/activity_web_general_0".equals(tag)) {
            return new ActivityWebGeneralBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web_general is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWRITEOFF: {
          if ("layout/activity_write_off_0".equals(tag)) {
            return new ActivityWriteOffBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_write_off is invalid. Received: " + tag);
        }
        // Fragment layouts go through the same tag check as the activity layouts above; only the
        // expected tag string and the binding class differ.
        case  LAYOUT_FRAGMENTBASEPAGER: {
          if ("layout/fragment_base_pager_0".equals(tag)) {
            return new FragmentBasePagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_base_pager is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGAMEITEM: {
          if ("layout/fragment_game_item_0".equals(tag)) {
            return new FragmentGameItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_game_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINFORMATIONRECYCLER: {
          if ("layout/fragment_information_recycler_0".equals(tag)) {
            return new FragmentInformationRecyclerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_information_recycler is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGRECYCLER: {
          if ("layout/fragment_setting_recycler_0".equals(tag)) {
            return new FragmentSettingRecyclerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_setting_recycler is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIDEOLIST: {
          if ("layout/fragment_video_list_0".equals(tag)) {
            return new FragmentVideoListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video_list is invalid. Received: " + tag);
        }
        // Item layouts, indices 18 to 26, are handled the same way. Each call constructs a new
        // binding object, so nothing is cached between calls.
        case  LAYOUT_ITEMINFORMATIONCONTENT: {
          if ("layout/item_information_content_0".equals(tag)) {
            return new ItemInformationContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_information_content is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINFORMATIONHEAD: {
          if ("layout/item_information_head_0".equals(tag)) {
            return new ItemInformationHeadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_information_head is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSETTINGCONTENT: {
          if ("layout/item_setting_content_0".equals(tag)) {
            return new ItemSettingContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_setting_content is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSETTINGHEAD: {
          if ("layout/item_setting_head_0".equals(tag)) {
            return new ItemSettingHeadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_setting_head is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSNAPAD: {
          if ("layout/item_snap_ad_0".equals(tag)) {
            return new ItemSnapAdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_snap_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIDEOAD: {
          if ("layout/item_video_ad_0".equals(tag)) {
            return new ItemVideoAdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_video_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIDEOHORIZONTAL: {
          if ("layout/item_video_horizontal_0".equals(tag)) {
            return new ItemVideoHorizontalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_video_horizontal is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIDEOSNAP: {
          if ("layout/item_video_snap_0".equals(tag)) {
            return new ItemVideoSnapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_video_snap is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIDEOVERTICAL: {
          if ("layout/item_video_vertical_0".equals(tag)) {
            return new ItemVideoVerticalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_video_vertical is invalid. Received: " + tag);
        }
        // For index 27, a tag such as "layout/layout_toolbar_1" is rejected here, because only the
        // _0 form is accepted.
        case  LAYOUT_LAYOUTTOOLBAR: {
          if ("layout/layout_toolbar_0".equals(tag)) {
            return new LayoutToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMFOOTER: {
          if ("layout/list_item_footer_0".equals(tag)) {
            return new ListItemFooterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_footer is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP, since each of the 28
    // indices has a case that either returns or throws.
    return null;
  }

  /**
   * Overload that takes an array of views; only views[0] supplies the tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, which avoids a
    // NullPointerException or an ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout, a missing tag on the first view throws, just as in the single-view
    // overload. None of the 28 indices has a case in the switch below, so control then reaches the
    // return of null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check: maps a tag string to its R.layout id. For example,
   * "layout/item_video_ad_0" gives R.layout.item_video_ad, while null or a tag not in
   * InnerLayoutIdLookup gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for an unknown key, and the next line turns that into 0 instead of
    // unboxing null into a NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a BR id into its name, so 1 gives "toolbarViewModel" and 3 gives "viewModel". An id not
   * in InnerBrLookup comes back as null from SparseArray.get.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns mappers from two libraries alongside this one. A new list is built on each call, sized
   * for exactly the two entries added.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new me.goldze.mvvmhabit.DataBinderMapperImpl());
    return result;
  }

  /**
   * Names for the ids in BR, keyed by the same numbers: _all 0, toolbarViewModel 1, adapter 2,
   * viewModel 3. As a nested class, its table is built only when sKeys is first touched. A new BR
   * field needs a matching put here, or convertBrIdToString returns null for it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "toolbarViewModel");
      sKeys.put(2, "adapter");
      sKeys.put(3, "viewModel");
    }
  }

  /**
   * Tag-to-resource table used by getLayoutId, built on first access like InnerBrLookup. Its keys
   * must be the same strings that the switch in getDataBinder compares, or the two directions
   * disagree.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(28);

    static {
      // Each key is "layout/" plus the layout's resource name plus "_0", so
      // R.layout.activity_debug is keyed by "layout/activity_debug_0".
      sKeys.put("layout/activity_bind_account_0", R.layout.activity_bind_account);
      sKeys.put("layout/activity_debug_0", R.layout.activity_debug);
      sKeys.put("layout/activity_information_0", R.layout.activity_information);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_setting_0", R.layout.activity_setting);
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
      sKeys.put("layout/activity_user_0", R.layout.activity_user);
      sKeys.put("layout/activity_video_list_0", R.layout.activity_video_list);
      sKeys.put("layout/activity_video_snap_0", R.layout.activity_video_snap);
      sKeys.put("layout/activity_web_game_0", R.layout.activity_web_game);
      sKeys.put("layout/activity_web_general_0", R.layout.activity_web_general);
      sKeys.put("layout/activity_write_off_0", R.layout.activity_write_off);
      sKeys.put("layout/fragment_base_pager_0", R.layout.fragment_base_pager);
      sKeys.put("layout/fragment_game_item_0", R.layout.fragment_game_item);
      sKeys.put("layout/fragment_information_recycler_0", R.layout.fragment_information_recycler);
      sKeys.put("layout/fragment_setting_recycler_0", R.layout.fragment_setting_recycler);
      sKeys.put("layout/fragment_video_list_0", R.layout.fragment_video_list);
      sKeys.put("layout/item_information_content_0", R.layout.item_information_content);
      sKeys.put("layout/item_information_head_0", R.layout.item_information_head);
      sKeys.put("layout/item_setting_content_0", R.layout.item_setting_content);
      sKeys.put("layout/item_setting_head_0", R.layout.item_setting_head);
      sKeys.put("layout/item_snap_ad_0", R.layout.item_snap_ad);
      sKeys.put("layout/item_video_ad_0", R.layout.item_video_ad);
      sKeys.put("layout/item_video_horizontal_0", R.layout.item_video_horizontal);
      sKeys.put("layout/item_video_snap_0", R.layout.item_video_snap);
      sKeys.put("layout/item_video_vertical_0", R.layout.item_video_vertical);
      sKeys.put("layout/layout_toolbar_0", R.layout.layout_toolbar);
      sKeys.put("layout/list_item_footer_0", R.layout.list_item_footer);
    }
  }
}
