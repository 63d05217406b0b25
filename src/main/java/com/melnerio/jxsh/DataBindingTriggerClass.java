package com.melnerio.jxsh;

// Dummy class to trigger Data Binding compilation.
public class DataBindingTriggerClass {
}
