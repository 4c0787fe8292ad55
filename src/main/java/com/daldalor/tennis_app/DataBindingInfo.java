package com.daldalor.tennis_app;

public class DataBindingInfo {

}
