package com.smarteist.autoimageslider;

/**
 * Stand-in for the image slider view (not served): only the type of HomeFragment's unused field.
 */
public class SliderView {
}
