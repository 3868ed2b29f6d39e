/*
 * Collects shared string keys, request and result codes and a state value for the contest screens,
 * plus two checks that turn a flag into a boolean.
 */
package com.pellanor.app.model.bean.event;

/**
 * 封装Event相关的常量值，如Request id， Result id，key等等
 *
 */
public class EventConfigConstant {


  /**
   * Each key must stay unique, since these strings are compared by value and two equal keys could
   * not be told apart.
   */
  public static final String KEY_EVENT_ACTIVITY_BEAN = "key_event_activity_bean";
  public static final String KEY_EVENT_ACTIVITY_ID = "key_event_activity_id";
  public static final String KEY_EVENT_ACTIVITY_TYPE = "key_event_activity_type";
  public static final String KEY_EVENT_INDEX_IMAGE_URL = "key_event_index_image_url";

  /**
   * 比赛任务部分
   */
  public static final String KEY_EVENT_MY_WORK_BEAN = "key_event_my_work_need_bean";
  public static final String KEY_EVENT_MY_WORK_TITLE = "key_event_my_work_title";

  /**
   * 提交作品部分
   */
  public static final String KEY_EVENT_MY_WORK_NEED_TICKET="key_event_my_work_need_ticket";
  public static final String KEY_EVENT_UPLOAD_FILE_TYPE ="key_event_upload_file_type";
  public static final String KEY_CONTRIBUTION_TYPE ="key_contribution_type";
  public static final String KEY_EVENT_UPLOAD_FILE_ROUNDS_ID="key_event_upload_file_rounds_id";
  public static final String KEY_EVENT_UPLOAD_BEAN ="key_event_upload_bean";
  public static final String KEY_EVENT_VOTE_BEAN = "key_event_vote_bean";


  /**
   * 返回码的定义
   */
  public static final int EVENT_REQUEST_CODE_UPLOAD_NEW_FILES = 2001;
  /**
   * All four codes differ, so a code compared against them matches at most one.
   */
  public static final int EVENT_RESULT_CODE_UPLOAD_NEW_FILES = 2002;
  public static final int EVENT_REQUEST__CODE_UPLOAD_FILES = 2003;
  public static final int EVENT_RESULT_CODE_UPLOAD_FILES = 2004;




  /**
   * 样式的定义
   */
  public static final int ACTIVITY_STATE_START = 1;




  /**
   * 判断属性是否需要，“1”：需要，其他：不需要
   */
  public static boolean isNeedStringValue(String needed) {
    // Calling equals on the literal makes null safe: null, "0", "01" and " 1" all give false, and
    // only exactly "1" gives true.
    return "1".equals(needed);
  }


  public static boolean isNeedIntegerValue(int needed){
    // Integer form of the same rule: 1 gives true, while 0, 2 and -1 all give false.
    return needed==1;
  }
}
