/*
 * A card of type YOUTUBE that, besides the fields its BasicCard constructor takes, holds a link
 * URL and a list of MediaQuality entries; the list is read and replaced through the
 * VideoContentHolder interface.
 */
package com.oblezo.domain.entity.cards;

import com.oblezo.domain.entity.quality.MediaQuality;

import java.util.Collections;
import java.util.List;

import video.VideoContentHolder;

public final class YoutubeVideoCard extends BasicCard implements VideoContentHolder {

  /**
   * Both fields start with an empty value rather than null until a setter replaces them, and
   * neither setter checks what it is given.
   */
  private String videoLinkUrl = "";
  private List<MediaQuality> videoContent = Collections.emptyList();

  public YoutubeVideoCard(String guid, String label, String imageUrl, String description, long duration, int segmentId, int sortOrder) {
    super(guid, BasicCard.Type.YOUTUBE, label, imageUrl, description, duration, segmentId, sortOrder);
  }

  public final String getVideoLinkUrl() {
    return this.videoLinkUrl;
  }

  public final void setVideoLinkUrl(String videoLinkUrl) {
    this.videoLinkUrl = videoLinkUrl;
  }

  @Override // video.VideoContentHolder
  public List<MediaQuality> getVideoContent() {
    return this.videoContent;
  }

  @Override // video.VideoContentHolder
  public void setVideoContent(List<MediaQuality> videoList) {
    this.videoContent = videoList;
  }
}
