package com.jalrovio.mofiin.video.item;

import java.io.Serializable;

/**
 * Marks the row of the related-video list that shows the current video's information. It carries
 * no data: RelatedVideoAdapter binds that row from its own job.
 */
public class RelatedVideoHeaderItem implements Serializable {
}
