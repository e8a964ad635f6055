/*
 * Checks the server version and asks the view to show the update dialog when an update is offered.
 */
package com.belnezo.ec.home.presenter;

import com.belnezo.ec.home.contract.HomeContract;
import com.belnezo.model.net.entity.ApiObserver;
import com.belnezo.model.data.update.VersionRepository;
import com.belnezo.model.data.update.bean.VersionInfo;

public class UpdatePresenter extends HomeContract.Presenter {

  public UpdatePresenter() {

  }

  @Override
  public void refresh() {
    VersionRepository.getInstance().fetchVersion()
        .subscribe(new ApiObserver<VersionInfo>() {
      @Override public void onSuccess(VersionInfo data) {
        // Type 0 shows no dialog. Any other type shows it, such as 2, which UpdateDialog shows
        // without a close button.
        if (data.getUpdateType() != 0) {
          getView().showUpdateDialog(data);
        }
      }

      @Override public void showMessage(String msg, boolean showError) {
        super.showMessage(msg, false);
      }

    });
  }

}
