/*
 * Spreads a fixed gap across grid cells of a list laid out as one header, a run of cards, one
 * section title, then a run of services. Both counts are read once from the bean cached under
 * "my_card_config"; any count not yet read when an exception is thrown stays at 5.
 */
package com.belnezo.ec.home.customview;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belnezo.model.data.user.bean.UserInfoMergedBean;
import com.belnezo.util.DensityUtil;
import com.belnezo.util.log.Logger;
import com.tencent.mmkv.MMKV;

public class CardSpacingDecoration extends RecyclerView.ItemDecoration {
	private int spacing;
	private int cardCount;
	private int serviceCount;

	public CardSpacingDecoration() {
		this.spacing = DensityUtil.dpToPx(16.0F);
		cardCount = 5;
		serviceCount = 5;
		try {
			UserInfoMergedBean mergedBean = MMKV.defaultMMKV()
				.decodeParcelable("my_card_config", UserInfoMergedBean.class);

			cardCount = mergedBean.getTaskItem().getMyCards().size();
			serviceCount = mergedBean.getTaskItem().getMyServices().size();
		}catch (Exception e){
			Logger.error(e.getLocalizedMessage());
			// 出错的话，只能采取默认值5
		}

	}

	@Override public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

		// item position
		int position = parent.getChildAdapterPosition(view);
		if (position > 0 && position < cardCount+1) {
			// @formatter:off
			int row = (position - 1) % 5;
			int left =  spacing - row * spacing / 5;
			int right = ( row + 1 ) * spacing / 5;

			outRect.left = left;
			outRect.right = right;
		}

		// Services start two past the last card, after the header at 0 and the title at
		// cardCount+1, and split the gap the same way over four columns.
		if (position >= cardCount+2 && position < (cardCount+2)+serviceCount) {
			// @formatter:off
			int row = (position - (cardCount+2)) % 4;
			int left =  spacing - row * spacing / 4;
			int right = ( row + 1 ) * spacing / 4;

			outRect.left = left;
			outRect.right = right;
		}
	}
}
