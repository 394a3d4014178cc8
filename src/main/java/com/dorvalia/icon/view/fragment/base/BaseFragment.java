package com.dorvalia.icon.view.fragment.base;

import android.os.Bundle;

import com.dorvalia.common.view.base.BasicFragment;
import com.dorvalia.icon.event.EventEmpty;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Base for the app's fragments. It keeps the fragment registered with the default EventBus from
 * onCreate to onDestroy.
 */
public abstract class BaseFragment extends BasicFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // 保证每个子类都有订阅方法，register 不会抛异常
    @Subscribe
    public void onEvent(EventEmpty eventEmpty) {

    }
}
