/*
 * Binds a TwinklingRefreshLayout's refresh and load-more gestures to BindingCommand objects given
 * as data-binding layout attributes, by installing one listener that forwards each gesture to its
 * command.
 */
package com.dalvivan.sunshinefarm.ui.widget.twinklingrefreshlayout;

import androidx.databinding.BindingAdapter;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class ViewAdapter {

    /**
     * With requireAll = false a layout may set either attribute alone; the unset command arrives
     * as null, and its gesture then runs only the base adapter behaviour.
     */
    @BindingAdapter(value = {"onRefreshCommand", "onLoadMoreCommand"}, requireAll = false)
    public static void onRefreshAndLoadMoreCommand(TwinklingRefreshLayout twinklingRefreshLayout,
                                        final BindingCommand onRefreshCommand,final BindingCommand onLoadMoreCommand) {
        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayoutkk) {
                // The base adapter runs before the command executes.
                super.onRefresh(refreshLayoutkk);
                if (onRefreshCommand != null) {
                    onRefreshCommand.execute();
                }
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayoutkk) {
                super.onLoadMore(refreshLayoutkk);
                if (onLoadMoreCommand != null) {
                    onLoadMoreCommand.execute();
                }
            }
        });
    }
}
