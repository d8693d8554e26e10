/*
 * Shows the logged-in user's avatar, name, phone and email as a list, and handles logout and
 * avatar changes. init runs on every onResume and rebuilds the rows from the AccperUser held by
 * SharedUtil. Tapping row 0 opens the picture selector. A request-188 result in onActivityResult
 * goes to updateAvatar, which uploads the file, sends the returned URL as the new avatar, then
 * saves it and patches row 0 in place. Camera (REQ_GALLERY) and gallery (1001) results record a
 * path in imagePath. Logout clears local session data and the database directory before moving to
 * the login screen.
 */
package com.dorvivia.glzhyh.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.adapter.UserAdapter;
import com.dorvivia.glzhyh.entity.resp.AccperUser;
import com.dorvivia.glzhyh.entity.resp.LoginData;
import com.dorvivia.glzhyh.utils.Constant;
import com.dorvivia.glzhyh.utils.PermissionAbstractUtils;
import com.dorvivia.glzhyh.utils.PermissionsUtils;
import com.dorvivia.glzhyh.utils.PictureUtils;
import com.dorvivia.glzhyh.utils.SharedPreferencesUtil;
import com.dorvivia.glzhyh.utils.SharedUtil;
import com.dorvivia.glzhyh.utils.ToastUtil;
import com.dorvivia.glzhyh.utils.Utils;
import com.dorvivia.glzhyh.utils.picture.BitmapUtils;
import com.dorvivia.glzhyh.utils.picture.NetUtils;
import com.dorvivia.glzhyh.utils.picture.PictureSelectUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserInfoActivity extends BaseActivity {
    private ListView userInfo;
    /**
     * Row maps for the ListView. Index 0 is the avatar row (keys path, icon, iconx) and indexes
     * 1–3 are name, phone and email (keys describe, content, iconx); updateAvatar relies on index
     * 0 being the avatar.
     */
    private ArrayList<HashMap<String, String>> data;
    private UserAdapter adapter;
    /**
     * Request code for the camera capture that startTake starts; onActivityResult matches it and
     * then reads mPublicPhotoPath.
     */
    private static final int REQ_GALLERY = 333;
    private ImageView btn_back;
    /**
     * Path of the latest camera photo or gallery pick, set in onActivityResult.
     */
    String imagePath;
    private static final int RESULT_CODE = 1;
    private ProgressDialog progressDialog;
    private Uri imageFilePath;


    @Override
    /* 创建时调用 */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_info);
        // Registers this activity through addActivity; the logout handler below ends with
        // finishAllActivity.
        addActivity(this);
        TextView tv = (TextView) findViewById(R.id.header_white_title);
        tv.setText(getResources().getString(R.string.setting_user_info));
        ImageView ivBack = (ImageView) findViewById(R.id.back_img);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.login_exist).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //退出登录
                NetUtils.appuse(2, new NetUtils.AppUseCallBack() {
                    @Override
                    public void callback() {
                        SharedUtil.clear();
                    }
                });
                // Stores an empty list under the loginData key, replacing any saved login entries,
                // after emptying the in-memory privileges map.
                List<LoginData> listdata = new ArrayList<>();
                Constant.userPrivilegesMap.clear();
                SharedPreferencesUtil.saveIdentifyParamsData("data","loginData",listdata);
                // Deletes the local database directory, then starts LoginActivity before finishing
                // the registered activities.
                BitmapUtils.delFile(new File(com.dorvivia.glzhyh.database.Constant.DIR_DATABASE));
                startActivity(new Intent(UserInfoActivity.this, LoginActivity.class));
                finishAllActivity();
            }
        });
    }

    @Override
    protected boolean isFillBar() {
        return true;
    }

    @Override
    /* 可见时执行 */
    public void onResume() {
        super.onResume();
        // Because rows are rebuilt on every resume, the list shows the AccperUser as it is stored
        // now each time the screen returns to the foreground.
        init();
    }

    /**
     * 初始化 数据
     */
    @SuppressWarnings("unchecked")
    private void init() {
        // Each resume creates a new ProgressDialog, data list and adapter, replacing the previous
        // ones.
        progressDialog = new ProgressDialog(this);
        userInfo = (ListView) findViewById(R.id.user_info);
        //用户信息
        AccperUser accperUser = SharedUtil.getAccperUser();
        data = new ArrayList<HashMap<String, String>>();

        HashMap<String, String> maphead = new HashMap<String, String>();
        // Avatar row: path holds the resolved image location, and icon and iconx hold drawable
        // resource ids turned into strings, since the row maps store only String values.
        maphead.put("path", Utils.getImagePath(accperUser.getAvatar()));
        maphead.put("icon", String.valueOf(R.drawable.head));
        maphead.put("iconx", String.valueOf(R.drawable.arrow_go));
        data.add(maphead);

        HashMap<String, String> map1 = new HashMap<String, String>();
        map1.put("describe", "姓名");
        map1.put("content", accperUser.getRealName());
        map1.put("iconx", String.valueOf(R.drawable.arrow_go));

        HashMap<String, String> map4 = new HashMap<String, String>();
        map4.put("describe", "电话");
        map4.put("content", accperUser.getMobilePhone());
        map4.put("iconx", String.valueOf(R.drawable.arrow_go));

        HashMap<String, String> map2 = new HashMap<String, String>();
        map2.put("describe", "邮箱");
        map2.put("content", accperUser.getEmail());
        map2.put("iconx", String.valueOf(R.drawable.arrow_go));


        // Added in the order name, phone, email, so these rows sit at positions 1, 2 and 3; map4
        // goes in before map2.
        data.add(map1);
        data.add(map4);
        data.add(map2);

        adapter = new UserAdapter(this, data);
        userInfo.setAdapter(adapter);
        userInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // Only position 0, the avatar row, reacts to taps; rows 1–3 have no action here.
                if (arg2 == 0) {
                    //头像
                    PictureSelectUtils.setPictureSelectConfig(UserInfoActivity.this, picZhongMaxNum, null);
                }
            }
        });

    }
    private int picZhongMaxNum = 1;
    /**
     * Shows a full-width dialog pinned to the bottom of the window with camera, gallery and cancel
     * options. Each option first dismisses the dialog. Camera and gallery go on only when
     * PermissionsUtils reports the permissions granted; otherwise a toast asks the user to enable
     * them.
     */
    private void showBottomDialog() {
        final Dialog dialog = new Dialog(this, R.style.DialogTheme);
        View view = View.inflate(this, R.layout.dialog_custom_layout, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // 设置显示动画
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
        //拍摄
        dialog.findViewById(R.id.tv_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // 申请 摄像头 权限`
                String[] permissionsCamera = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                PermissionsUtils.getInstance().chekPermissions(UserInfoActivity.this, permissionsCamera,
                        new PermissionAbstractUtils() {
                            @Override
                            public void PassPermissons() {
                                startTake();
                            }

                            @Override
                            public void ForbitPermissons() {
                                ToastUtil.showToast(getString(R.string.lable_open_permission));
                            }
                        });
            }
        });
        //相册
        dialog.findViewById(R.id.tv_take_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                String[] permissionsStorage = {android.Manifest.permission.READ_EXTERNAL_STORAGE};
                PermissionsUtils.getInstance().chekPermissions(UserInfoActivity.this, permissionsStorage, new PermissionAbstractUtils() {
                    @Override
                    public void PassPermissons() {
                        setPermissonsStorage();
                    }

                    @Override
                    public void ForbitPermissons() {
                        ToastUtil.showToast(getString(R.string.lable_open_permission));
                    }
                });

            }
        });
        //取消
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 调用 系统照相机 拍照上传
     */
    private void startTake() {
        // Nothing is launched unless some app handles ACTION_IMAGE_CAPTURE and the target file is
        // created; an IOException is only printed.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = PictureUtils.createPublicImageFile();
                // Kept in a field because the camera returns only a result code; onActivityResult
                // reads this path to find the photo.
                mPublicPhotoPath = photoFile.getAbsolutePath();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                takePictureIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The authority is the FileProvider the manifest declares, as on the other screens.
                Uri photoURI = FileProvider.getUriForFile(this, getPackageName() + ".provider", photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, REQ_GALLERY);
            }
        }
    }

    /**
     * 调用 相册 选取 图片 上传
     */
    @Override
    public void setPermissonsStorage() {
        // The gallery screen replies under request code 1001, with the image bytes in "image" and
        // its address in "imageUrl", as read in onActivityResult.
        Intent intent = new Intent(UserInfoActivity.this, GridImageActivity.class);
        startActivityForResult(intent, 1001);
    }


    /**
     * Absolute path of the file created for the current camera capture; null until startTake
     * creates one.
     */
    String mPublicPhotoPath;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK are ignored for every request code.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQ_GALLERY) {
                if (resultCode == RESULT_OK) {
                    try {
                        // Adds the photo to the media gallery, loads a scaled bitmap using the
                        // arguments 1280 and 320, and passes it to PictureUtils.getFile. Any
                        // exception in these steps is only printed, and imagePath is then left
                        // unchanged.
                        PictureUtils.galleryAddPic(mPublicPhotoPath, UserInfoActivity.this);
                        File mOutputFile = new File(mPublicPhotoPath);
                        Bitmap bitmap = PictureUtils.getSmallBitmap(this, mOutputFile.getPath(), 1280, 320);
                        PictureUtils.getFile(bitmap);
                        imagePath = mOutputFile.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else if (requestCode == 1001) {
                // Both extras must be present on a 1001 result; only the URL is stored in
                // imagePath.
                byte[] bys = data.getByteArrayExtra("image");
                String url = data.getStringExtra("imageUrl");
                BitmapFactory.decodeByteArray(bys, 0, bys.length);
                imagePath = url;
            } else if (requestCode == 188) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // 例如 LocalMedia 里面返回三种path
                // 1.media.getPath(); 为原图path
                // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                // 如果裁剪并压缩了，以取压缩路径为准，因为是先裁剪后压缩的
                List<String> list = new ArrayList<>();
                // Only each LocalMedia's original path is collected, one entry per selected item,
                // and the whole list goes to updateAvatar.
                for (int i = 0; i < selectList.size(); i++) {
                    list.add(selectList.get(i).getPath());
                }
                updateAvatar(list);
            }
        }
    }

    /**
     * 修改头像
     */
    private void updateAvatar(List<String> pSelectedPics) {
        // Two network calls run one after the other: the upload, then the avatar update with the
        // returned URL as headPortrait. The loading dialog is dismissed in all three end branches:
        // upload failure, update success and update failure.
        showLoadingDialog();
        //步骤 1  传照片
        NetUtils.upLoadFile(pSelectedPics, new NetUtils.UpdateCallBack() {
            @Override
            public void success(final String url) {
                //传照片成功
                //步骤2 修改头像的接口地址
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("headPortrait", url);
                NetUtils.updateUserAvatar(map, new NetUtils.UpdateUserAvatarCallBack() {
                    @Override
                    public void UpdateUserAvatarSuccess(String success_msg) {
                        dismissLoadingDialog();
                        ToastUtil.showToast(success_msg);
                        // Updates both the saved AccperUser and row 0, so the new avatar shows at
                        // once and is still there after the next onResume rebuild.
                        AccperUser accperUser = SharedUtil.getAccperUser();

                        // Changes the existing row map directly; set then puts the same object
                        // back at index 0 before the adapter redraws.
                        HashMap<String, String> maphead = data.get(0);
                        accperUser.setAvatar(Utils.getImagePath(url));
                        SharedUtil.storageAccperUser(accperUser);

                        maphead.put("path", Utils.getImagePath(url));
                        data.set(0, maphead);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void UpdateUserAvatarFail(String fail_msg) {
                        dismissLoadingDialog();
                        ToastUtil.showToast(fail_msg);
                    }
                });
            }

            @Override
            public void fail(String err_msg) {
                ToastUtil.showToast(err_msg);
                dismissLoadingDialog();
            }
        });

    }

}
