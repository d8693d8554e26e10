/*
 * Reuses the question review rows unchanged, feeding them work content records of the same bean
 * type.
 */
package com.dorvivia.glzhyh.adapter;

import android.support.annotation.Nullable;

import com.dorvivia.glzhyh.entity.resp.WorkContentDicResponse;

import java.util.List;

/**
 * Rows of the work review list: the same records, row and click target (ll_layout) as the
 * question review list.
 */
public class WorkReviewListAdapter extends QuestionReviewListAdapter {

    public WorkReviewListAdapter(@Nullable List<WorkContentDicResponse.Data.DataBean> data) {
        super(data);
    }
}
