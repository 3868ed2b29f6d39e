/*
 * Holds the fields of a publish request, such as image, content, release target and vote options,
 * as listed in the comment below. Most fields are typed Object, so a caller may store a number, a
 * string or a list, and each value is kept exactly as given. The constructors fill only imgUrl,
 * content, growUpId and groupId. Every other field stays null until its setter is called.
 */
package com.pellanor.app.model.bean.api.request;

public class RequestQuanZi {
   /* {"imgUrl":"","content":"","releaseType":1,"growUpId":1,"growType":0,"growId":0}*/
   /**
    * imgUrl : 角色头像(必填)
    * content : 钉钉尽心(必填)
    * releaseType : 发布类型(0 发布到学校 1 发布到班级必填班级ID)
    * growUpId :
    * growType : 1
    * isSingle : 1 是否是投票、单选:0、否 ,1、是
    * maxSelect :
    * fileType : 1
    * growId :
    * optionId :
    * options : [{"optionContent":"1","optionSort":1,"optionPicture":"1"},{"optionContent":"2","optionSort":2,"optionPicture":"2"}]必填
    */
   //标题
   private String title;


   /**
    * These fields are typed Object, so a primitive passed in is boxed: setReleaseType(1) stores an
    * Integer 1, and a reader must cast it back.
    */
   private Object releaseType;
   private Object growUpId;
   private Object growType;
   private Object isSingle;
   private Object maxSelect;
   private Object fileType;
   private Object growId;
   private String imgUrl;
   private String content;
   private Object groupId;
   private Object targetId;
   private Object targetType;
   private Object optionId;
   private Object time;
   /**
    * This field can hold any value, such as a list of option maps shaped like the options sample
    * above; nothing here checks what it contains.
    */
   private Object options;


   public RequestQuanZi() {
   }

   /**
    * This constructor takes an int, so new RequestQuanZi(5) picks this overload and stores Integer
    * 5 in growUpId; title, imgUrl and content stay null.
    */
   public RequestQuanZi(int growUpId) {
      this.growUpId = growUpId;
   }

   /**
    * growUpId is an Object parameter here, so an int argument is boxed; groupId is left null,
    * unlike in the four-argument form.
    */
   public RequestQuanZi(String imgUrl, String content, Object growUpId) {
      this.imgUrl = imgUrl;
      this.content = content;
      this.growUpId = growUpId;
   }

   /**
    * Same as the three-argument form, but this one also sets groupId.
    */
   public RequestQuanZi(String imgUrl, String content, Object growUpId, Object groupId) {
      this.imgUrl = imgUrl;
      this.content = content;
      this.growUpId = growUpId;
      this.groupId = groupId;
   }

   public String getTitle() {
      return title;
   }

   public void setTitle(String title) {
      this.title = title;
   }

   public Object getReleaseType() {
      return releaseType;
   }

   public void setReleaseType(Object releaseType) {
      this.releaseType = releaseType;
   }

   public Object getGrowType() {
      return growType;
   }

   public void setGrowType(Object growType) {
      this.growType = growType;
   }

   public Object getIsSingle() {
      return isSingle;
   }

   public void setIsSingle(Object isSingle) {
      this.isSingle = isSingle;
   }

   public Object getTime() {
      return time;
   }

   public void setTime(Object time) {
      this.time = time;
   }

   public Object getOptions() {
      return options;
   }

   public void setOptions(Object options) {
      this.options = options;
   }

   public Object getMaxSelect() {
      return maxSelect;
   }

   public void setMaxSelect(Object maxSelect) {
      this.maxSelect = maxSelect;
   }

   public Object getFileType() {
      return fileType;
   }

   public void setFileType(Object fileType) {
      this.fileType = fileType;
   }

   public Object getGrowId() {
      return growId;
   }

   public void setGrowId(Object growId) {
      this.growId = growId;
   }

   public Object getOptionId() {
      return optionId;
   }

   public void setOptionId(Object optionId) {
      this.optionId = optionId;
   }


   public String getImgUrl() {
      return imgUrl;
   }

   public void setImgUrl(String imgUrl) {
      this.imgUrl = imgUrl;
   }

   public String getContent() {
      return content;
   }

   public void setContent(String content) {
      this.content = content;
   }

   /**
    * Returns whatever was stored, which may be null or a boxed number; callers must cast it to the
    * type they expect.
    */
   public Object getGrowUpId() {
      return growUpId;
   }

   public void setGrowUpId(Object growUpId) {
      this.growUpId = growUpId;
   }

   public Object getGroupId() {
      return groupId;
   }

   public void setGroupId(Object groupId) {
      this.groupId = groupId;
   }

   /**
    * targetId and targetType have no constructor parameter, so they stay null unless set through
    * these setters.
    */
   public Object getTargetId() {
      return targetId;
   }

   public void setTargetId(Object targetId) {
      this.targetId = targetId;
   }

   public Object getTargetType() {
      return targetType;
   }

   public void setTargetType(Object targetType) {
      this.targetType = targetType;
   }
}
