/*
 * Copies Rime's current candidates into a new list of candidate beans, keeping each candidate's
 * text and comment in Rime's order.
 */
package com.elnonex.lazyhero.input.utils;

import com.elnonex.lazyhero.input.Rime;
import com.elnonex.lazyhero.input.bean.CandidateBean;

import java.util.ArrayList;
import java.util.List;

public class CandidateUtil {


    public static List<CandidateBean> getCandidateResult(int keyCode) {
        Rime.RimeCandidate[] candidates = Rime.getCandidates();
        List<CandidateBean> list = new ArrayList<>();
        // A null array from Rime yields an empty list, so callers always receive a list.
        if (candidates == null) return list;

        // Each entry gets a fresh bean, so later changes to the returned beans do not touch the
        // Rime array.
        for (int i = 0; i < candidates.length; i++) {
            CandidateBean candidateBean = new CandidateBean();
            candidateBean.setComment(candidates[i].comment);
            candidateBean.setText(candidates[i].text);
            list.add(candidateBean);
        }

        return list;
    }

}
