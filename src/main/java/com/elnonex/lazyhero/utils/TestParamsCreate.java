/*
 * Builds fixed in-memory sample lists of knowledge, album, tips and knowledge-item beans, along
 * with a list of picture addresses. Each method returns a new list on every call, and each sample
 * picture points at the constant PIC_URL.
 */
package com.elnonex.lazyhero.utils;

import com.elnonex.lazyhero.ui.album.bean.AlbumImageBean;
import com.elnonex.lazyhero.ui.knowledge.bean.KnowledgeItemBean;
import com.elnonex.lazyhero.ui.knowledgeguide.bean.AlbumLibBean;
import com.elnonex.lazyhero.ui.knowledgeguide.bean.KnowledgeLibBean;
import com.elnonex.lazyhero.ui.knowledgeguide.bean.TipsLibBean;

import java.util.ArrayList;
import java.util.List;

public class TestParamsCreate {
    /**
     * Picture address used by every sample that sets a picture.
     */
    public static final String PIC_URL = "https://pic4.zhimg.com/80/v2-24d44f1592eef3eef70a8f7f880af787_hd.jpg";
    public static final String PIC_URL2 = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1579003481902&di=a0b46beaa3dd5c3615c62097275569c1&imgtype=0&src=http%3A%2F%2F5b0988e595225.cdn.sohucs.com%2Fimages%2F20180718%2F9b1935c9cf4248d6ae5ee712c3a94aad.jpeg";
    public static final String PIC_URL3 = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1579003662347&di=2a57efd6c3a9245a5cf1cc3d09a01c68&imgtype=0&src=http%3A%2F%2Fi0.hdslb.com%2Fbfs%2Farticle%2Fe63ab14000b3feb1c1482df3a9de9590bfc56f41.jpg";
    public static final String PIC_URL4 = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1579003856112&di=d821fbc3397a48171abab34e31325bac&imgtype=0&src=http%3A%2F%2Fn.sinaimg.cn%2Fsinacn10%2F644%2Fw741h703%2F20181003%2F551c-hkrzvkv5980776.jpg";
    /**
     * Ten knowledge-library entries with the index built into the name and count text. For i = 3,
     * the name ends in "3" and the count reads "有3条数据".
     */
    public static List<KnowledgeLibBean> getKnowLibList() {
        List<KnowledgeLibBean> knowledgeLibBeans = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            KnowledgeLibBean knowledgeLibBean = new KnowledgeLibBean();
            knowledgeLibBean.setName("知识库" + i);
            knowledgeLibBean.setNum("有" + i + "条数据");
            knowledgeLibBean.setPicUrl(PIC_URL);
            knowledgeLibBeans.add(knowledgeLibBean);
        }
        return knowledgeLibBeans;
    }

    /**
     * Ten album-library entries. Only the name carries the index, and every entry gets the same
     * literal count text.
     */
    public static List<AlbumLibBean> getAlbumLibList() {
        List<AlbumLibBean> AlbumLibBeans = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            AlbumLibBean albumLibBean = new AlbumLibBean();
            albumLibBean.setName("图库" + i);
            albumLibBean.setNum("i图片");
            albumLibBean.setPicUrl(PIC_URL);
            AlbumLibBeans.add(albumLibBean);
        }
        return AlbumLibBeans;
    }

    /**
     * Ten tips entries, each with isOpen set to 1 except index 2, which is set to 0.
     */
    public static List<TipsLibBean> getTipsLibList() {
        List<TipsLibBean> tipsLibBeans = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            TipsLibBean tipsLibBean = new TipsLibBean();
            tipsLibBean.setName("攻略" + i);
            tipsLibBean.setIsOpen(1);
            // Overrides the value set just above, so exactly one entry in the ten is closed.
            if (i == 2) {
                tipsLibBean.setIsOpen(0);
            }
            tipsLibBeans.add(tipsLibBean);
        }
        return tipsLibBeans;
    }

    /**
     * Ten knowledge items whose description carries the index. Only indexes 0 to 3 get a type,
     * equal to their index, and the rest keep the bean's default type.
     */
    public static List<KnowledgeItemBean> getKnowledgeItemList() {
        List<KnowledgeItemBean> knowledgeItemBeans = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            KnowledgeItemBean knowledgeItemBean = new KnowledgeItemBean();
            knowledgeItemBean.setDesc("desc" + i);
            knowledgeItemBean.setUrl(PIC_URL);
            if (i == 0) {
                knowledgeItemBean.setType(0);
            } else if (i == 1) {
                knowledgeItemBean.setType(1);
            } else if (i == 2) {
                knowledgeItemBean.setType(2);
            } else if (i == 3) {
                knowledgeItemBean.setType(3);
            }
            knowledgeItemBeans.add(knowledgeItemBean);
        }
        return knowledgeItemBeans;
    }

    /**
     * Seven identical copies of PIC_URL.
     */
    public static List<String> getKnowDetailPicList() {
        List<String> urlList = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            urlList.add(PIC_URL);
        }
        return urlList;
    }

    public static List<AlbumImageBean> getAlbumList() {
        List<AlbumImageBean> albumImageBeanList = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
        }
        return albumImageBeanList;
    }
}
