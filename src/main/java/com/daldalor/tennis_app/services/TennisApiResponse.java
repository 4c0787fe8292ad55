package com.daldalor.tennis_app.services;

import lombok.ToString;

/**
 * The JSON envelope of the video highlights server: the payload under "videos".
 */
@ToString
public class TennisApiResponse<T> {
    public T videos;
}
