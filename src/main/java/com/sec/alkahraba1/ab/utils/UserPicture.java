/*
 * Holds a picture's content Uri with the resolver that reads it; getBitmap decodes the whole image
 * through MediaStore on every call and passes on any IOException.
 */
package com.sec.alkahraba1.ab.utils;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;

/** A picked or captured picture, read from its content Uri. */
public class UserPicture {
    private final Uri uri;
    private final ContentResolver resolver;

    public UserPicture(Uri uri, ContentResolver resolver) {
        this.uri = uri;
        this.resolver = resolver;
    }

    public Bitmap getBitmap() throws IOException {
        return MediaStore.Images.Media.getBitmap(resolver, uri);
    }
}
