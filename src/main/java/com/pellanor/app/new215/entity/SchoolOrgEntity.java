/*
 * Groups a labelled set of school records under a title and image; getChildList hands back
 * orgList, or a new empty list when orgList is null.
 */
package com.pellanor.app.new215.entity;

import java.util.ArrayList;
import java.util.List;

public class SchoolOrgEntity {
    public String title;
    public String imgUrl;
    public int lableId;
    public List<SchoolItemEntity> orgList;

    public List<SchoolItemEntity> getChildList(){
        if (orgList == null){
            return new ArrayList<>();
        }
        return orgList;
    }

}
