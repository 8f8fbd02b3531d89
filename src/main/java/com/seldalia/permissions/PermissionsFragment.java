/*
 * Shows a dialog that explains missing permissions and can open the app's system settings page;
 * the cancel button only closes the dialog.
 */
package com.seldalia.permissions;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

/**
 * 权限提示: shows the "title" argument (e.g. "请开启定位的权限") and leads to the app's settings
 * page, where the permission can be turned on.
 */
public class PermissionsFragment extends DialogFragment {

    public PermissionsFragment() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without arguments the title is null, and the dialog is left without a title text.
        String title = getArguments() != null ? getArguments().getString("title") : null;
        return new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage("当前应用缺少必要权限，请点击\"设置\"-\"权限\"打开所需权限。")
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The package: URI names this app, so Settings opens on this app's own
                        // details page, where its permissions can be changed.
                        intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                        startActivity(intent);
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }
}
