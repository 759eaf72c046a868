package com.baidu.swan.apps.feature.model;

/**
 * Basic measurement model of features
 */
public class FeatureModel {

    public double averageValue;
    public long startTime;
    public long lastTime;
    public long firstTime;
    /**
     * How long the page and its video have been shown (ms), and the share of the video played.
     */
    public long pageDuration;
    public long videoDuration;
    public double videoCompletion;

    public FeatureModel() {
        // Start time is wall-clock milliseconds at construction; the other fields stay zero until
        // set.
        startTime = System.currentTimeMillis();
    }
}
