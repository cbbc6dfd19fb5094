/*
 * Gives callers that hold only this interface the activity's StartApp ad.
 */
package com.fentalia.saiyan;

import com.startapp.android.publish.StartAppAd;

public interface IMainActivity {
    public StartAppAd getStartAppAd();
}
