// Stand-in for the StartApp ad SDK: an ad handed to an AdEventListener.
package com.startapp.android.publish;

public interface Ad {}
