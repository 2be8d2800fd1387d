package belvivo.sdk.rp;

import android.content.Context;

import androidx.annotation.NonNull;

import belvivo.sdk.rp.widget.BaseFencePickerDialog;

/**
 * The app's own fence picker, opened on the fence's area and point.
 */
public interface FencePickerDialogFactory {

    BaseFencePickerDialog create(@NonNull Context context, BaseFencePickerDialog.PickerData data, int areaIndex, int pointIndex);
}
