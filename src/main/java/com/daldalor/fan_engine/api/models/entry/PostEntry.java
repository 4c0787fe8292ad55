package com.daldalor.fan_engine.api.models.entry;

import java.util.List;

import lombok.ToString;

/**
 * Body of a new fan-stream post. The media fields come from the upload and stay null for a text
 * post.
 */
@ToString
public class PostEntry {
    public String eventId;
    public String content;
    public String photoUrl;
    public String videoUrl;
    public List<String> tags;
    public List<String> celebrityFaces;
    public boolean needsApproval;
}
