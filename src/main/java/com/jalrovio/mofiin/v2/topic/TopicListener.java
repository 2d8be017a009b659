/*
 * Lets a presenter ask its view to update the item for a topic id.
 */
package com.jalrovio.mofiin.v2.topic;

import com.jalrovio.mofiin.base.BaseView;

public interface TopicListener extends BaseView {
    void removeTopic(int topicId);
}
