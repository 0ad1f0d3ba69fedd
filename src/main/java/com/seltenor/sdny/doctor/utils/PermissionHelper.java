package com.seltenor.sdny.doctor.utils;

import android.content.Context;

import com.blankj.utilcode.util.LogUtils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 权限申请辅助类
 */

public class PermissionHelper {

    /**
     * 请求权限
     *
     * @param context     AndPermission.with(context)
     * @param permissions 需要请求的权限
     */
    public static void requestPermission(final Context context, String[]... permissions) {
        // Each String[] is one permission group. A single bare String[] argument binds to the
        // String... overload instead, by Java's overload rules.
        requestPermission(context, null, null, permissions);
    }

    /**
     * 请求权限
     *
     * @param context     AndPermission.with(context)
     * @param action      权限组被允许回调{@link Action}
     * @param permissions 需要请求的权限
     */
    public static void requestPermission(final Context context, Action<List<String>> action, String[]... permissions) {
        requestPermission(context, action, null, permissions);
    }

    /**
     * 请求权限
     *
     * @param context      AndPermission.with(context)
     * @param action       权限组被允许回调{@link Action }
     * @param deniedAction 权限组被拒绝回调{@link Action}
     * @param permissions  需要请求的权限
     */
    public static void requestPermission(final Context context, Action<List<String>> action, Action<List<String>> deniedAction, String[]... permissions) {
        // <一组>权限请求成功
        if (AndPermission.hasPermissions(context, permissions)) {
            // Already granted: the action runs synchronously and no dialog is shown. Groups are
            // flattened in order, and duplicates across groups are kept.
            if (action != null) {
                List<String> permissionList = new ArrayList<>();
                for (String[] group : permissions) {
                    permissionList.addAll(Arrays.asList(group));
                }
                action.onAction(permissionList);
            }
            // Return so that no runtime request is started for permissions already held.
            return;
        }

        // <一组>权限请求失败后进行请求
        AndPermission.with(context)
                .runtime()
                .permission(permissions)
                .onGranted(action == null ? (List<String> permissions1) -> {
                    // Used only when no action is given; a grant then only logs.
                    LogUtils.d("权限获取成功：" + permissions1.toString());
                } : action)
                .onDenied(deniedAction == null ? (List<String> permissions1) -> {
                    // Default denied handler, used only when deniedAction is null.
                    LogUtils.d("拒绝权限：" + Arrays.toString(permissions));
                    // 判断该权限组是否被拒绝过
                    if (AndPermission.hasPermissions(context, permissions)) {
                        if (action != null) {
                            List<String> permissionList = new ArrayList<>();
                            for (String[] group : permissions) {
                                permissionList.addAll(Arrays.asList(group));
                            }
                            action.onAction(permissionList);
                        }
                        return;
                    }
                    // 用户是否选择不在提示
                    if (AndPermission.hasAlwaysDeniedPermission(context, permissions1)) {
                        // When the user has marked any denied permission as "don't ask again",
                        // open the app's settings page. Otherwise the denial ends here silently.
                        AndPermission.with(context)
                                .runtime()
                                .setting()
                                .start();
                    }
                } : deniedAction).start();
    }

    /**
     * 请求权限
     *
     * @param context     AndPermission.with(context)
     * @param permissions 需要请求的权限
     */
    public static void requestPermission(final Context context, String... permissions) {
        // Same flow as the group version, but the permissions form a single flat group.
        requestPermission(context, null, null, permissions);
    }

    /**
     * 请求权限
     *
     * @param context     AndPermission.with(context)
     * @param action      权限组被允许回调{@link Action}
     * @param permissions 需要请求的权限
     */
    public static void requestPermission(final Context context, Action<List<String>> action, String... permissions) {
        requestPermission(context, action, null, permissions);
    }

    /**
     * 请求权限
     *
     * @param context      AndPermission.with(context)
     * @param action       权限组被允许回调{@link Action}
     * @param deniedAction 权限组被拒绝回调{@link Action}
     * @param permissions  需要请求的权限
     */
    public static void requestPermission(final Context context, Action<List<String>> action, Action<List<String>> deniedAction, String... permissions) {

        // <一组>权限请求成功
        if (AndPermission.hasPermissions(context, permissions)) {
            if (action != null) {
                // Arrays.asList gives a fixed-size view of the caller's array: set works, but add
                // and remove throw.
                action.onAction(Arrays.asList(permissions));
            }
            return;
        }

        // <一组>权限请求失败后进行请求
        AndPermission.with(context)
                .runtime()
                .permission(permissions)
                .onGranted(action == null ? (List<String> permissions1) -> {
                    LogUtils.d("权限获取成功：" + permissions1.toString());
                } : action)
                .onDenied(deniedAction == null ? (List<String> permissions1) -> {
                    LogUtils.d("拒绝权限：" + Arrays.toString(permissions));

                    // 判断该权限组是否被拒绝过
                    if (AndPermission.hasPermissions(context, permissions)) {
                        if (action != null) {
                            action.onAction(Arrays.asList(permissions));
                        }
                        return;
                    }
                    // 用户是否选择不在提示
                    if (AndPermission.hasAlwaysDeniedPermission(context, permissions1)) {
                        AndPermission.with(context)
                                .runtime()
                                .setting()
                                .start();
                    }
                } : deniedAction).start();
    }
}
