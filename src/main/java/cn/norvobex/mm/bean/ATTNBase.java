/*
 * Abstract base holding four xUtils column-mapped String fields and an unannotated int _id; all
 * are private, so subclasses cannot reach them directly.
 */
package cn.norvobex.mm.bean;

import com.lidroid.xutils.db.annotation.Column;

/**
 * 基础数据实体
 */
public abstract class ATTNBase {
	@Column(column = "userid")
	private String userId;
    @Column(column = "userTouxiangUrl")
	private String userTouxiangUrl;
    @Column(column = "userName")
	private String userName;
    @Column(column = "serverName")
	private String serverName;
	private int _id;

}
