/*
 * Builds in-memory lists of sample entities for the live, banner, information, study and school
 * screens, and each method returns a new ArrayList. Most methods share one guard: a count of zero
 * or less gives an empty list, and a count above 100 is capped at 100, so the loop runs between 0
 * and 100 times. initSchoolItemEntityBeans has no such guard, so it builds exactly count items and
 * returns an empty list when count is zero or negative.
 */
package com.pellanor.app.new215.data;

import com.pellanor.app.new215.entity.BannerNewEntity;
import com.pellanor.app.new215.entity.FollowNewEntity;
import com.pellanor.app.new215.entity.InformationEntity;
import com.pellanor.app.new215.entity.LiveChildNewEntity;
import com.pellanor.app.new215.entity.LiveItemEntity;
import com.pellanor.app.new215.entity.LiveSortNewEntity;
import com.pellanor.app.new215.entity.SchoolItemEntity;
import com.pellanor.app.new215.entity.SchoolNewItemEntity;
import com.pellanor.app.new215.entity.StudyNewEntity;
import com.pellanor.app.new215.entity.TabNewEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 用于初始化相关数据
 */
public class InitTestDataUtils {

    /**
     * Each category gets its loop index as sortId and a title built from that index, so a count of
     * 3 gives ids "0", "1" and "2" in that order.
     */
    public static List<LiveSortNewEntity> initLiveSort(int count) {
        if (count <= 0) return new ArrayList<>();
        if (count > 100) { count = 100; }
        List<LiveSortNewEntity> entities = new ArrayList<>();
        LiveSortNewEntity entity;
        for (int i = 0;i < count;i++) {
            entity = new LiveSortNewEntity(String.valueOf(i),"测试分类"+i+"de标题");
            entities.add(entity);
        }
        return entities;
    }
    /**
     * Every child shares the given category's sortId and the same image url. liveSortNewEntity
     * must be non-null whenever count is positive, because its sortId is read on each pass of the
     * loop.
     */
    public static List<LiveChildNewEntity> initLiveChild(int count,LiveSortNewEntity liveSortNewEntity) {
        if (count <= 0) return new ArrayList<>();
        if (count > 100) { count = 100; }
        List<LiveChildNewEntity> entities = new ArrayList<>();
        LiveChildNewEntity entity;
        for (int i = 0;i < count;i++) {
            entity = new LiveChildNewEntity(liveSortNewEntity.sortId,"https://img.jiaoyubao.cn/product/images/495235.jpg");
            entities.add(entity);
        }
        return entities;
    }
    public static List<TabNewEntity> initLiveFragmentTab(int count) {
        if (count <= 0) return new ArrayList<>();
        if (count > 100) { count = 100; }
        List<TabNewEntity> entities = new ArrayList<>();
        TabNewEntity entity;
        for (int i = 0;i < count;i++) {
            // Each tab is an anonymous TabNewEntity whose id() and title() both return an empty
            // string.
            entity = new TabNewEntity() {
                @Override
                public String id() {
                    return "";
                }
                @Override
                public String title() {
                    return "";
                }
            };
            entities.add(entity);
        }
        return entities;
    }
    public static List<LiveItemEntity> initLiveFragmentItem(String id,int count) {
        if (count <= 0) return new ArrayList<>();
        if (count > 100) { count = 100; }
        List<LiveItemEntity> entities = new ArrayList<>();
        LiveItemEntity entity;
        for (int i = 0;i < count;i++) {
            // All items get the same id as their sortId; the LiveItemEntity constructor fills in
            // the cover, title, source and read count.
            entity = new LiveItemEntity(id);
            entities.add(entity);
        }
        return entities;
    }
    public static List<BannerNewEntity> initBanner(int count) {
        if (count <= 0) return new ArrayList<>();
        if (count > 100) { count = 100; }
        List<BannerNewEntity> entities = new ArrayList<>();
        BannerNewEntity entity;
        for (int i = 0;i < count;i++) {
            // Each banner comes from the one-argument constructor, which sets imgUrl itself.
            entity = new BannerNewEntity("");
            entities.add(entity);
        }
        return entities;
    }
    public static List<InformationEntity> initInformationListBeans(String sortId,int count) {
        if (count <= 0) return new ArrayList<>();
        if (count > 100) { count = 100; }
        List<InformationEntity> entities = new ArrayList<>();
        InformationEntity entity;
        for (int i = 0;i < count;i++) {
            // The condition holds only for indexes 2 and 3. Those two items get one image url
            // followed by two empty strings, and every other index gets the same url three times.
            // With a count of 5, items 0, 1 and 4 carry three urls while items 2 and 3 carry one,
            // which changes what showType reports for them.
            if (i < 4 && i > 1) {
                entity = new InformationEntity(
                        sortId,
                        "https://img.jiaoyubao.cn/product/images/495235.jpg",
                        "",
                        "");
            } else {
                entity = new InformationEntity(
                        sortId,
                        "https://img.jiaoyubao.cn/product/images/495235.jpg",
                        "https://img.jiaoyubao.cn/product/images/495235.jpg",
                        "https://img.jiaoyubao.cn/product/images/495235.jpg");
            }
            entities.add(entity);
        }
        return entities;
    }
    public static List<StudyNewEntity> initStudyListBeans(String sortId,int count) {
        if (count <= 0) return new ArrayList<>();
        if (count > 100) { count = 100; }
        List<StudyNewEntity> entities = new ArrayList<>();
        StudyNewEntity entity;
        for (int i = 0;i < count;i++) {
            if (i < 4 && i > 1) {
                entity = new StudyNewEntity(
                        sortId,
                        "https://img.jiaoyubao.cn/product/images/495235.jpg");
            } else {
                entity = new StudyNewEntity(
                        sortId,
                        "https://img.jiaoyubao.cn/product/images/495235.jpg");
            }
            entities.add(entity);
        }
        return entities;
    }
    public static List<FollowNewEntity> initSchoolFollowBeans(int count) {
        if (count <= 0) return new ArrayList<>();
        if (count > 100) { count = 100; }
        List<FollowNewEntity> entities = new ArrayList<>();
        FollowNewEntity  entity;
        for (int i = 0;i < count;i++) {
            // The index is passed to FollowNewEntity, which builds a title from it and leaves
            // headPic empty.
            entity = new FollowNewEntity(i);
            entities.add(entity);
        }
        return entities;
    }
    public static List<SchoolNewItemEntity> initSchoolItemBeans(int count) {
        if (count <= 0) return new ArrayList<>();
        if (count > 100) { count = 100; }
        List<SchoolNewItemEntity> entities = new ArrayList<>();
        for (int i = 0;i < count;i++){
        }
        return entities;
    }

    public static List<SchoolItemEntity> initSchoolItemEntityBeans(int count) {
        List<SchoolItemEntity> entities = new ArrayList<>();
        for (int i = 0;i < count;i++) {
            // Name and description are fixed text, and only the index is inserted into the name.
            entities.add(new SchoolItemEntity("南京中学"+i+"号学校","是一所很厉害很厉害的学校"));
        }
        return entities;
    }
}
