package com.daldalor.fan_engine.api.models.entry;

import java.util.List;

import lombok.ToString;

/**
 * Body of a challenge submission: a post made to a challenge, whose id travels in the path.
 */
@ToString
public class PostSubmission {
    public String content;
    public String photoUrl;
    public String videoUrl;
    public List<String> tags;
    public List<String> celebrityFaces;
    public boolean needsApproval;
}
