package com.teltevik.AdapterClasses;

/**
 * The banner slider's adapter: only the type of HomeFragment's unused field.
 */
public class SliderAdapterExample {
}
