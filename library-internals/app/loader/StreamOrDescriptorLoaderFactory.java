/*
 * Chooses the data class passed to the ShareWorkflow base, so one factory type serves both
 * stream-based and descriptor-based loading; the chosen class is fixed for the instance's
 * lifetime.
 */
package app.loader;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;

import workflow.ShareWorkflow;

import java.io.InputStream;

/**
 * kind 为 1 时使用 InputStream，否则使用 ParcelFileDescriptor
 */
public final class StreamOrDescriptorLoaderFactory extends ShareWorkflow {

    public StreamOrDescriptorLoaderFactory(@NonNull Context context, int kind) {
        super(context, kind != 1? ParcelFileDescriptor.class: InputStream.class);
    }
}
