/*
 * Non-cancelable dialog that lists a version's update notes, then downloads and installs the new
 * package. The constructor binds views, wires the close and action buttons, and shows the version
 * content through a multi-type adapter. Pressing the action button asks the host activity for
 * storage permission. Once the download runs, its listener drives the button text through
 * updateProgress and showRetry, and on completion it hands the file to the installer.
 */
package com.belnezo.ec.home.customview;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import com.belnezo.base.activity.BaseActivity;
import com.belnezo.base.callback.DataCallback;
import com.belnezo.ec.home.R;
import com.belnezo.ec.home.activity.HomeActivity;
import com.belnezo.ec.home.activity.SettingActivity;
import com.belnezo.ec.home.adapter.UpdateContentAdapter;
import com.belnezo.model.data.update.DownloadManager;
import com.belnezo.model.data.update.bean.VersionInfo;
import com.belnezo.model.data.user.bean.UpdateContentBean;
import com.belnezo.util.ApkInstaller;
import com.belnezo.util.AppContextHolder;
import com.belnezo.widget.dialog.prompt.base.BaseDialog;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class UpdateDialog extends BaseDialog {

  private TextView actionButton;
  private ImageView closeButton;

  private VersionInfo updateInfo;

  private Items dataList;
  private MultiTypeAdapter adapter;

  private RecyclerView contentList;

  private Activity activity;

  public UpdateDialog(Activity activity, VersionInfo updateInfo) {

    // 透明对话框主题
    super(activity, R.style.Theme_Dialog_Transparent);
    setContentView(R.layout.home_dialog_update);
    this.updateInfo = updateInfo;
    this.activity = activity;
    // Must run after updateInfo is assigned, because bindViews reads its update type to decide
    // whether the close button shows.
    bindViews();

    closeButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        UpdateDialog.this.dismiss();
      }
    });

    actionButton.setOnClickListener(new View.OnClickListener() {
      // Only a SettingActivity or HomeActivity host is cast to BaseActivity; for any other host
      // the click does nothing. In the callback, onTaskStarted starts the download, onSuccess
      // shows the storage permission prompt and onFailure does nothing.
      @Override public void onClick(View v) {

        // 需要申请存储读写权限
        if (UpdateDialog.this.activity instanceof SettingActivity || UpdateDialog.this.activity instanceof HomeActivity) {
          ((BaseActivity) UpdateDialog.this.activity)
              .ensurePermissions(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                  new DataCallback() {

                    @Override public void onTaskStarted() {
                      startDownload(updateInfo.getDownloadUrl());
                    }

                    @Override public void onSuccess(List<String> data) {
                      showStoragePermissionDialog();
                    }

                    @Override public void onFailure(List<String> data) {
                    }
                  });
        }

      }
    });

    adapter = new MultiTypeAdapter();
    adapter.register(UpdateContentBean.class, new UpdateContentAdapter());
    contentList.setAdapter(adapter);

    // The version's content arrives as one string, so the list gets a single entry.
    dataList = new Items();
    List<String> contents = new LinkedList<>();
    contents.add(this.updateInfo.getContent());
    setContentItems(contents);
  }

  private void startDownload(String url) {

    // 通过url获取文件名
    String fileName = URLUtil.guessFileName(url, null, null);

    // The callbacks update the dialog's button directly. The completed path installs the file
    // first and then shows the install label through updateProgress(100).
    DownloadManager.getInstance().download(url, fileName, new FileDownloadListener() {

      @Override
      protected void completed(BaseDownloadTask task) {
        File path = new File(task.getPath());
        // 安装下载的文件
        ApkInstaller.getInstance().install(path);
        updateProgress(100);
      }

      @Override
      protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
      }

      @Override
      protected void error(BaseDownloadTask task, Throwable e) {

        // 失败之后，变成重试的UI
        showRetry();
      }

      @Override
      protected void warn(BaseDownloadTask task) {
        // A warning gets the same retry label as an error. Pressing the button again reruns the
        // permission request and the download.
        showRetry();
      }

      @Override
      protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

        // Example: 512 of 2048 bytes gives 0.25, shown as 25%. A zero total makes the float
        // division give Infinity, or NaN for 0/0, which the int cast turns into Integer.MAX_VALUE
        // or 0.
        float progress = 1.0f * soFarBytes / totalBytes;
        updateProgress((int) (progress * 100));
      }

      @Override
      protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
      }
    });
  }

  private void bindViews() {
    closeButton = findViewById(R.id.img_close);
    actionButton = findViewById(R.id.dialog_btn);
    contentList = findViewById(R.id.dialog_content_rc);

    // 不可点击外部消失
    setCancelable(false);

    // Type 2 hides the close button. Combined with setCancelable(false) above, the dialog then has
    // no close control of its own.
    if (updateInfo.getUpdateType() == 2) {
      // 版本升级返回为2的话，不能取消
      closeButton.setVisibility(View.GONE);
    }
  }

  /**
   * 显示存储权限不可用dialog
   */
  private void showStoragePermissionDialog() {
    // The positive button opens the app's system permission settings through AndPermission. The
    // negative one only closes the prompt, and back presses or outside taps cannot close it.
    new AlertDialog.Builder(activity)
        .setTitle("存储权限不可用")
        .setMessage("请开启应用的存储权限")
        .setPositiveButton("立即开启", new DialogInterface.OnClickListener() {

          @Override
          public void onClick(DialogInterface dialog, int which) {
            // 开启系统存储读写权限
            com.yanzhenjie.permission.AndPermission
                .with(AppContextHolder.getContext())
                .runtime()
                .setting()
                .start();

          }
        })
        .setNegativeButton("取消", new DialogInterface.OnClickListener() {

          @Override
          public void onClick(DialogInterface dialog, int which) {
          }
        }).setCancelable(false).show();
  }

  public void showRetry() {
    actionButton.setText("重试");
  }

  /**
   * 更新下载进度的显示
   */
  public void updateProgress(int progress) {
    // Any value of 100 or more shows the install label; anything lower shows the percentage, e.g.
    // 25 gives "下载中( 25% )".
    if (progress >= 100) {
      actionButton.setText("立即安装");
    } else {
      actionButton.setText("下载中( " + progress + "% )");
    }
  }

  public void setContentItems(List<String> items) {

    // Null or empty input leaves the list and the adapter untouched.
    if (items == null || items.size() < 1) {
      return;
    }

    // Items are appended to the existing dataList, so repeated calls accumulate entries rather
    // than replace them.
    for (String item : items) {
      UpdateContentBean bean = new UpdateContentBean(item);
      dataList.add(bean);
    }

    adapter.setItems(dataList);
    adapter.notifyDataSetChanged();
  }
}
