package com.seltenor.sdny.doctor.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.comm.ConstantValue;
import com.seltenor.sdny.doctor.utils.LogPrintUtils;
import com.seltenor.sdny.doctor.utils.PermissionHelper;
import com.seltenor.sdny.doctor.utils.SDUtil;
import com.yanzhenjie.permission.Permission;

import java.io.File;
import java.util.List;

/**
 * 打开相机的基础类
 */
public abstract class BaseCameraActivity extends NumPickerActivity {

    // 用来标识请求照相功能的activity
    protected final int CODE_CAMERA = 11;  //相机
    /**
     * These three request codes must stay distinct. onActivityResult dispatches on them, so
     * subclasses must not reuse 11 to 13 for their own requests.
     */
    protected final int CODE_GALLERY = 12; //图库
    protected final int CODE_CROP_IMAGE = 13; //处理相机结果

    //图片的MIME
    protected final String IMAGE_TYPE = "image/*";

    //调用系统相机的文件的名字
    protected String mImageFileName;

    //调用系统相机生成的压缩文件的名字
    protected String mTargetName;

    //裁剪图片的大小
    protected int mCropWidth = 250, mCropHeight = 250;

    //相机的选择Dialog
    protected Dialog mCameraOption;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // ImageName需要存起来，否则旋转屏幕，崩溃能避免，但是从camera返回，也存不到
        outState.putString("ImageName", mImageFileName);
        // The crop result needs mTargetName after recreation. The crop size keeps values set
        // through setCropImageSize.
        outState.putString("TargetName", mTargetName);
        outState.putInt("CropWidth",mCropWidth);
        outState.putInt("CropHeight",mCropHeight);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mImageFileName = savedInstanceState.getString("ImageName");
        mTargetName = savedInstanceState.getString("TargetName");
        mCropWidth = savedInstanceState.getInt("CropWidth");
        mCropHeight = savedInstanceState.getInt("CropHeight");
    }

    /**
     * 输入图片的裁剪尺寸
     *
     * @param width
     * @param height
     */
    protected void setCropImageSize(int width, int height) {
        // Call before showCameraOption. The size reaches the crop intent only when log is
        // "HeadImage".
        mCropWidth = width;
        mCropHeight = height;
    }

    //调用来源标识，为 HeadImage 时按 1:1 裁剪
    private String log = "";
    private boolean isHasPermission = true;

    /**
     * Must not be null, because cropImage calls log.equals. Any value other than "HeadImage"
     * leaves the crop box free.
     */
    protected void setLog(String log){
        this.log = log;
    }

    /**
     * 展示相机选择的Dialog
     */
    protected void showCameraOption() {
        // The dialog is built once and reused. Each button dismisses it before starting its own
        // flow.
        if (mCameraOption == null) {
            View view = View.inflate(this, R.layout.dialog_camera_select, null);
            // 拍照按钮的点击事件
            Button btnNow = (Button) view.findViewById(R.id.btn_camera_now);
            // 图库按钮的点击事件
            Button btnGallery = (Button) view.findViewById(R.id.btn_camera_gallery);
            // 拍照事件
            btnNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mCameraOption.dismiss();
                    intoCamera();
                }
            });
            // 图库事件
            btnGallery.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    mCameraOption.dismiss();
                    intoGallery();
                }
            });

            mCameraOption = new Dialog(this, R.style.ThemeTransparent);
            mCameraOption.setCancelable(true);
            mCameraOption.setCanceledOnTouchOutside(true);
            mCameraOption.setContentView(view);
        }
        mCameraOption.show();
    }


    /**
     * Asks for the storage group. The picker starts only after the permission is granted, and
     * immediately if it is already held.
     */
    protected void intoGallery(){
        BaseCameraActivity thisActivity = this;
        PermissionHelper.requestPermission(this, list -> {
            Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,IMAGE_TYPE);
            thisActivity.startActivityForResult(intent,CODE_GALLERY);

        }, Permission.Group.STORAGE);

    }

    /**
     * 从相机中取图片
     */
    protected void intoCamera() {
        BaseCameraActivity thisActivity = this;
        PermissionHelper.requestPermission(this, list -> {

            System.gc();
            if (!SDUtil.isExistSDCard()) {
                thisActivity.showMsgShortTime(getStringMethod(R.string.str_sd_disabled));
                return;
            }
            if (SDUtil.getSDFreeSize() < 10) {
                thisActivity.showMsgShortTime(getStringMethod(R.string.str_sd_capacity));
                return;
            }

            File f = new File(ConstantValue.DATA_IMG_PATH);
            if (!f.exists()) {
                f.mkdirs();
            }

            // The name is kept on the activity, and saved across recreation, so onActivityResult
            // can rebuild the photo path.
            thisActivity.mImageFileName = System.currentTimeMillis() + ".jpeg";
            File path = new File(f, thisActivity.mImageFileName);
            Uri mPhotoUrl = getUriForFile(thisActivity,path);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra("orientation", 0);
            // Lets every activity that can handle the capture intent read and write this URI, so
            // the camera can write into a FileProvider URI.
            grantPermissions(thisActivity,intent,mPhotoUrl,true);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoUrl);
            startActivityForResult(intent, CODE_CAMERA);

        }, Permission.Group.STORAGE);
    }

    //唯一文件提供者
    public static Uri getUriForFile(Context context, File file) {
        if (context == null || file == null) {
            throw new NullPointerException();
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(context.getApplicationContext(),
                    context.getApplicationContext().getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogPrintUtils.printSystem(BaseCameraActivity.class,"返回码-1是正确返回，返回码 = " + resultCode);
        // Any non-OK result, including a cancelled crop, stops here and onImageComplete is not
        // called.
        if(resultCode != RESULT_OK){
            LogPrintUtils.printSystem(BaseCameraActivity.class,"取消了拍照");
            return;
        }
        String path;
        switch (requestCode) {
            case CODE_CAMERA:
            {
                // Must name the file that intoCamera created. Plain concatenation only matches if
                // DATA_IMG_PATH ends with a separator.
                path = ConstantValue.DATA_IMG_PATH + mImageFileName;
                mTargetName = "m" + System.currentTimeMillis() + "small.jpeg";
                //直接开始剪裁
                cropImage(path,ConstantValue.DATA_IMG_PATH + mTargetName,mCropWidth,mCropHeight,CODE_CROP_IMAGE);
            }
                break;
            case CODE_GALLERY: {
                Uri originalUri = data.getData();
                // 通过Uri的cheme属性，其中包括五种，分别是file,content, http, https, android.resource。
                // 如果是content类型的，我们就需要通过ContentResolver去获取路径，对于file类型可以直接获取URI路径。
                String authority = originalUri.getAuthority();
                LogPrintUtils.printSystem(BaseCameraActivity.class,"图库路径 = "+ authority);
                // A URI with an authority is resolved through the DATA column. An empty authority
                // means a file URI whose path is used directly.
                if (!TextUtils.isEmpty(originalUri.getAuthority())) {
                    //在相册里面选取图片。
                    Cursor cursor = getContentResolver().query(originalUri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
                    int column_index;
                    try {
                        // A null cursor or a missing column lands in this catch and shows the
                        // failure message.
                        column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    } catch (Exception e) {
                        if (cursor != null) {
                            cursor.close();
                        }
                        showMsgShortTime("选取该图片失败~");
                        return;
                    }
                    if (!cursor.moveToFirst()) {
                        cursor.close();
                        showMsgShortTime("选取该图片失败~");
                        return;
                    }
                    path = cursor.getString(column_index);
                    cursor.close();
                } else {
                    //由外界进行，返回从外建进入。
                    path = originalUri.getPath();
                }
                LogPrintUtils.printSystem(BaseCameraActivity.class,"选取的路径 = "+ path);
                mTargetName = System.currentTimeMillis() + "small.jpeg";
                cropImage(path,ConstantValue.DATA_IMG_PATH + mTargetName,mCropWidth,mCropHeight,CODE_CROP_IMAGE);
            }
                break;
            case CODE_CROP_IMAGE:
            {
                LogPrintUtils.printSystem("裁剪图片回调");
                // Passes only the file name, not a full path. The file lies under
                // ConstantValue.DATA_IMG_PATH.
                onImageComplete(mTargetName);
            }
                break;

        }
    }

    protected abstract void onImageComplete(String targetPath);

    /**
     * Empty paths show a message and return. Other exceptions are only printed, so no crop result
     * arrives. width and height apply only in the "HeadImage" case.
     */
    protected void cropImage( String inputFilePath, String  outputFilePath,int width,int height,int requestCode) {
        if (TextUtils.isEmpty(inputFilePath) || TextUtils.isEmpty(outputFilePath)) {
            showMsgShortTime("裁剪失败，路径为空");
            return;
        }

        try {
            // 1. 创建输出文件对象并确保其父目录存在
            File outputFile = new File(outputFilePath);
            File outputDir = new File(outputFile.getParent());
            if (!outputDir.exists()) {
                outputDir.mkdirs();
            }
            // 2. 将输入文件转换为 Uri
            Uri inputFileUri = getUriForFile(this,new File(inputFilePath));
            Uri outputFileUri = Uri.fromFile(outputFile);

            // 3. 创建裁剪意图
            Intent cropIntent = new Intent("com.android.camera.action.CROP");
            cropIntent.setDataAndType(inputFileUri, "image/*");

            if(Build.VERSION.SDK_INT >= 24){
                grantPermissions(this, cropIntent, inputFileUri, true);
            }

            // 4. 设置裁剪参数
            // 通用属性
            cropIntent.putExtra("crop", "true");  // 启用裁剪
            if(log.equals("HeadImage")){
                cropIntent.putExtra("aspectX", 1); // 裁剪框比例 1：1
                cropIntent.putExtra("aspectY", 1);
                cropIntent.putExtra("outputX", width); // 输出图片大小
                cropIntent.putExtra("outputY", height);
            }
            cropIntent.putExtra("scale", true); //设置是否保留比例
            cropIntent.putExtra("scaleUpIfNeeded", true);
            cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
            // The cropped image is read from the output file. The CODE_CROP_IMAGE branch never
            // reads the returned data.
            cropIntent.putExtra("return-data", false); // 不通过 data 返回图片
            cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString()); // 图片格式
            cropIntent.putExtra("noFaceDetection", true); // 关闭人脸检测

            // 5. 启动裁剪，并需要 Activity 类来处理结果 onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
            startActivityForResult(cropIntent, requestCode);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Read access is always granted, and write access too when forceGrant is true. The flags go on
     * the intent only from API 24, but every activity matching the intent is granted on all
     * versions.
     */
    public static void grantPermissions(Context context, Intent intent, Uri uri, boolean forceGrant) {
        // forceGrant 为 true 时同时授予写权限
        int flag = Intent.FLAG_GRANT_READ_URI_PERMISSION;
        if (forceGrant) {
            flag |= Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
        }
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(flag);
        }
        List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            context.grantUriPermission(packageName, uri, flag);
        }
    }
}
