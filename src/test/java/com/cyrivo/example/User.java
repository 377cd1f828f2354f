/*
 * Maps an example user to table T_USER through annotations: id is the primary key filled from
 * USER_SEQ, email goes to column EMAIL_ADDR, and dgm, which carries paging settings, is marked to
 * stay out of the table.
 */
package com.cyrivo.example;

import com.cyrivo.core.anno.Ignore;
import com.cyrivo.core.anno.PrimaryKey;
import com.cyrivo.core.anno.Table;
import com.cyrivo.core.anno.TableColumn;
import com.cyrivo.core.pojo.MyBatisPojo;
import com.cyrivo.core.util.DataGridModel;

import java.util.Date;

/**
 * 示例实体：映射表T_USER，主键取自序列USER_SEQ
 */
@Table("T_USER")
public class User extends MyBatisPojo {

	private static final long serialVersionUID = 1L;

	/**
	 * The seq value is a full sequence expression for USER_SEQ, not just the sequence name.
	 */
	@PrimaryKey(seq = "NEXT VALUE FOR USER_SEQ")
	private Long id;

	private String userName;// 字段USER_NAME

	@TableColumn("EMAIL_ADDR")
	private String email;

	private Integer age;

	/**
	 * The web binding test fills this from the "birthday" request parameter.
	 */
	private Date birthday;

	@Ignore
	private DataGridModel dgm;// 分页条件，不对应表字段

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public Integer getAge() {
		return age;
	}

	public void setAge(Integer age) {
		this.age = age;
	}

	public Date getBirthday() {
		return birthday;
	}

	public void setBirthday(Date birthday) {
		this.birthday = birthday;
	}

	public DataGridModel getDgm() {
		return dgm;
	}

	public void setDgm(DataGridModel dgm) {
		this.dgm = dgm;
	}

	/**
	 * dgm is left out of the text.
	 */
	@Override
	public String toString() {
		return "User[id=" + id + ", userName=" + userName + ", email=" + email + ", age=" + age + ", birthday="
				+ birthday + "]";
	}
}
