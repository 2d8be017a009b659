package com.jalrovio.mofiin.video.item;

import java.io.Serializable;

/**
 * Marks the comment title row between the related videos and the comments. It carries no data.
 */
public class RelatedVideoTitleItem implements Serializable {
}
