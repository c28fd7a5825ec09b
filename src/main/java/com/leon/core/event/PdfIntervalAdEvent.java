package com.leon.core.event;

/**
 * PDF 间隔插屏广告
 */
public class PdfIntervalAdEvent {
}
