/*
 * Two callbacks: the id of the last played video, and the path of a saved bitmap.
 */
package com.dorritro.core.mediaplay;

import com.dorritro.core.INotify;

public interface IMediaPlayNotify extends INotify {

    void onUpdateLastPlayVideo(long id);

    void onSaveBitmap(String path);
}
