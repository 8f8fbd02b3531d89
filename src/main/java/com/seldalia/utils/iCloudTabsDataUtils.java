/*
 * Turns lists of maps, each holding a "Name" label and a "Value" id, into Tag objects for a
 * TagListView. getSexTypeList() supplies a fixed two-entry list, and setTagListViewData() checks
 * only its first entry. setFocusTagListViewData() checks entries whose id equals a given tag's,
 * and setTag() builds one checked tag from a value and a name.
 */
package com.seldalia.utils;

import com.seldalia.views.Tag;
import com.seldalia.views.TagListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class iCloudTabsDataUtils {

    /**
     * 获取子部标签栏数据
     */
    public static LinkedList<Map<String, String>> getSexTypeList() {
        LinkedList<Map<String, String>> list = new LinkedList<Map<String, String>>();
        // Name对应标签名称 Value对应标签编号
        Map<String, String> item1 = new HashMap<String, String>();
        item1.put("Name", "男");
        item1.put("Value", "1");
        list.add(item1);

        Map<String, String> item2 = new HashMap<String, String>();
        item2.put("Name", "女");
        item2.put("Value", "2");
        list.add(item2);

        return list;
    }

    /**
     * 设置TagListView(纯展示)
     */
    public static void setTagListViewData(TagListView mTagListView,
                                          LinkedList<Map<String, String>> mLinkedList) {
        // 添加部分首页标签
        List<Tag> mTags = new ArrayList<Tag>();
        // The flag clears after the first pass, so only the first entry is checked; an empty list
        // sets an empty tag list.
        boolean isDefault = true;
        for (Map<String, String> m : mLinkedList) {
            Tag tag = new Tag();
            if (isDefault) {
                isDefault = false;
                tag.setChecked(true);
            } else {
                tag.setChecked(false);
            }
            tag.setId(m.get("Value"));
            tag.setTitle(m.get("Name"));
            mTags.add(tag);
        }
        mTagListView.setTags(mTags);
    }

    /**
     * 设置焦点标签栏
     */
    public static void setFocusTagListViewData(TagListView mTagListView,
                                               LinkedList<Map<String, String>> mLinkedList, Tag mTag) {
        // 添加部分首页标签
        List<Tag> mTags = new ArrayList<Tag>();
        for (Map<String, String> m : mLinkedList) {
            Tag tag = new Tag();
            // 与传入标签编号相同的标签设为选中
            if (m.get("Value").equals(mTag.getId())) {
                tag.setChecked(true);
            } else {
                tag.setChecked(false);
            }
            tag.setId(m.get("Value"));
            tag.setTitle(m.get("Name"));
            mTags.add(tag);
        }

        mTagListView.setTags(mTags);
    }

    /**
     * 生成选中状态的tag对象
     */
    public static Tag setTag(String value, String name) {
        Tag tag = new Tag();
        tag.setChecked(true);
        // A null value or name becomes "", so tags built here never carry a null id or title.
        if (value == null) {
            tag.setId("");
        } else {
            tag.setId(value);
        }
        if (name == null) {
            tag.setTitle("");
        } else {
            tag.setTitle(name);
        }
        return tag;
    }
}
