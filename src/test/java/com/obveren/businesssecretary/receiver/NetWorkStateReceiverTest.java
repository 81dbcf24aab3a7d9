package com.obveren.businesssecretary.receiver;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.obveren.businesssecretary.domain.event.NetWorkMsg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

@RunWith(RobolectricTestRunner.class)
public class NetWorkStateReceiverTest {

    public static class Listener {
        int count;

        @Subscribe
        public void onNetWork(NetWorkMsg msg) {
            count++;
        }
    }

    @Test
    public void connectivityBroadcastPostsNetWorkMsg() {
        Listener listener = new Listener();
        EventBus.getDefault().register(listener);
        try {
            Context context = RuntimeEnvironment.getApplication();
            context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(listener.count > 0);
        } finally {
            EventBus.getDefault().unregister(listener);
        }
    }
}
