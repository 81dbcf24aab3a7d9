// Stand-in for the YunBa push SDK (io.yunba.android.manager): YunBa's push service can't be had here,
// so subscriptions are only kept in memory and no message ever arrives.
package io.yunba.android.manager;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class YunBaManager {
    private static final Set<String> topics = new LinkedHashSet<>();

    public static synchronized void subscribe(Context context, String topic) {
        topics.add(topic);
    }

    public static synchronized void unsubscribe(Context context, String topic) {
        topics.remove(topic);
    }

    /** The topics subscribed to now. */
    public static synchronized Set<String> getSubscribedTopics() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(topics));
    }
}
