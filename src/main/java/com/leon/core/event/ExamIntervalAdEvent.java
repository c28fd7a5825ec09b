package com.leon.core.event;

/**
 * 考试间隔插屏广告
 */
public class ExamIntervalAdEvent {
}
