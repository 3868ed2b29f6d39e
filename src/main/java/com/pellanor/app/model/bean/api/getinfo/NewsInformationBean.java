/*
 * Record for one news item, with the same core fields as NewsInfoBean except clicknum. It adds
 * display extras: pin-to-top data, a read-count tag with a public int switch, comment counts, a
 * comment tag and a creation time. isShowRead() turns that switch into a boolean. toString prints
 * the core fields and commentsTag but none of the other extras. Unlike NewsInfoBean, it does not
 * implement Serializable.
 */
package com.pellanor.app.model.bean.api.getinfo;

public class NewsInformationBean {
	// headImg : 45652
	// ortitle : 555
	// typetitle : 45555555
	// showtype : 88
	// organizationid : 4456
	// newstitle : 16788888888888
	// newsid : 56666666666666666
	// headpic : 87777777777777
	private String img;
	private String headImg;
	private String ortitle;
	private String typetitle;
	private int showtype;
	private int organizationid;
	private String newstitle;
	private int newsid;
	private String headpic;
	private int oid;
	private int fansNum;
	private boolean isfocus;
	private boolean isjoin;
	private String imgurl1;
	private String videourl;
	private int readnum;
	private String imgurl2;
	private String imgurl3;
	private String newsdescription;
	private int typeid;
	private int newsCount;//置顶新闻标签
	/**
	 * An int rather than a boolean, and no helper converts it the way isShowRead() does, so
	 * callers compare the number themselves.
	 */
	private int isTop;//置顶新闻
	private String imgUrl;//置顶背景
	private String readnumTag;//阅读标签
	private int comments;//评论数量
	/**
	 * Kept as text; no date parsing happens in this class.
	 */
	private String createtime;//创建时间
    /**
     * A counter separate from comments; nothing here keeps the two in step.
     */
    private int commentCountNew;//最新评论数量

	/**
	 * Returns true only when the field is exactly 1; 0, 2 or a negative value all give false.
	 */
	public boolean isShowRead() {
		return isShowRead==1;
	}

	/**
	 * A public field declared after its reader, so it can be set directly without a setter. It
	 * shares the name isShowRead with the method, which Java allows because fields and methods
	 * have separate namespaces.
	 */
	public int  isShowRead;//是否显示阅读标签（1显示）

	public int getCommentCountNew() {
		return commentCountNew;
	}

	public void setCommentCountNew(int commentCountNew) {
		this.commentCountNew = commentCountNew;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public int getComments() {
		return comments;
	}

	public void setComments(int comments) {
		this.comments = comments;
	}

	public String getReadnumTag() {
		return readnumTag;
	}

	public void setReadnumTag(String readnumTag) {
		this.readnumTag = readnumTag;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public int getIsTop() {
		return isTop;
	}

	public void setIsTop(int isTop) {
		this.isTop = isTop;
	}

	public int getNewsCount() {
		return newsCount;
	}

	public void setNewsCount(int newsCount) {
		this.newsCount = newsCount;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public String getOrtitle() {
		return ortitle;
	}

	public void setOrtitle(String ortitle) {
		this.ortitle = ortitle;
	}

	public String getTypetitle() {
		return typetitle;
	}

	public void setTypetitle(String typetitle) {
		this.typetitle = typetitle;
	}

	public int getShowtype() {
		return showtype;
	}

	public void setShowtype(int showtype) {
		this.showtype = showtype;
	}

	public int getOid() {
		return oid;
	}

	public void setOid(int oid) {
		this.oid = oid;
	}

	public int getOrganizationid() {
		return organizationid;
	}

	public void setOrganizationid(int organizationid) {
		this.organizationid = organizationid;
	}

	public String getNewstitle() {
		return newstitle;
	}

	public void setNewstitle(String newstitle) {
		this.newstitle = newstitle;
	}

	public int getNewsid() {
		return newsid;
	}

	public void setNewsid(int newsid) {
		this.newsid = newsid;
	}

	public String getHeadpic() {
		return headpic;
	}

	public void setHeadpic(String headpic) {
		this.headpic = headpic;
	}

	public int getFansNum() {
		return fansNum;
	}

	public void setFansNum(int fansNum) {
		this.fansNum = fansNum;
	}

	public boolean isIsfocus() {
		return isfocus;
	}

	public void setIsfocus(boolean isfocus) {
		this.isfocus = isfocus;
	}

	public boolean isIsjoin() {
		return isjoin;
	}

	public void setIsjoin(boolean isjoin) {
		this.isjoin = isjoin;
	}

	public String getImgurl1() {
		return imgurl1;
	}

	public void setImgurl1(String imgurl1) {
		this.imgurl1 = imgurl1;
	}

	public String getVideourl() {
		return videourl;
	}

	public void setVideourl(String videourl) {
		this.videourl = videourl;
	}

	public int getReadnum() {
		return readnum;
	}

	public void setReadnum(int readnum) {
		this.readnum = readnum;
	}

	public String getImgurl2() {
		return imgurl2;
	}

	public void setImgurl2(String imgurl2) {
		this.imgurl2 = imgurl2;
	}

	public String getImgurl3() {
		return imgurl3;
	}

	public void setImgurl3(String imgurl3) {
		this.imgurl3 = imgurl3;
	}

	public String getNewsdescription() {
		return newsdescription;
	}

	public void setNewsdescription(String newsdescription) {
		this.newsdescription = newsdescription;
	}

	public int getTypeid() {
		return typeid;
	}

	public void setTypeid(int typeid) {
		this.typeid = typeid;
	}

	/**
	 * Besides the core fields, only commentsTag is printed, so newsCount, isTop, imgUrl,
	 * readnumTag, comments, createtime, commentCountNew and isShowRead never appear. showtype is
	 * wrapped in quotes even though it is an int.
	 */
	@Override
	public String toString() {
		return "NewsInformationBean{" +
				"img='" + img + '\'' +
				", headImg='" + headImg + '\'' +
				", ortitle='" + ortitle + '\'' +
				", typetitle='" + typetitle + '\'' +
				", showtype='" + showtype + '\'' +
				", oid=" + oid +
				", organizationid=" + organizationid +
				", newstitle='" + newstitle + '\'' +
				", newsid=" + newsid +
				", headpic='" + headpic + '\'' +
				", fansNum=" + fansNum +
				", isfocus=" + isfocus +
				", isjoin=" + isjoin +
				", imgurl1='" + imgurl1 + '\'' +
				", videourl='" + videourl + '\'' +
				", readnum=" + readnum +
				", imgurl2='" + imgurl2 + '\'' +
				", imgurl3='" + imgurl3 + '\'' +
				", newsdescription='" + newsdescription + '\'' +
				", typeid=" + typeid +
				", commentsTag=" + commentsTag +
				'}';
	}

	public String getCommentsTag() {
		return commentsTag;
	}

	public void setCommentsTag(String commentsTag) {
		this.commentsTag = commentsTag;
	}

	/**
	 * Declared last, but it is an ordinary instance field that stays null until setCommentsTag
	 * runs.
	 */
	private String commentsTag;
}
