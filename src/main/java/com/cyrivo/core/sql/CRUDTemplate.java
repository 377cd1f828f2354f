/*
 * Builds SQL strings for mapper operations from an entity's annotations. The table comes from
 * @Table on its class, and the key from the first @PrimaryKey field. There is one column for each
 * declared field that is neither @Ignore nor a private static final long. Values never appear in
 * the text; each is a #{property} placeholder that the mapper binds from the same object. insert
 * and update read the object only to decide which properties are null and left out.
 */
package com.cyrivo.core.sql;

import com.cyrivo.core.anno.Ignore;
import com.cyrivo.core.anno.PrimaryKey;
import com.cyrivo.core.anno.Table;
import com.cyrivo.core.anno.TableColumn;
import com.cyrivo.core.pojo.MyBatisPojo;
import com.cyrivo.core.util.SQLUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;

/**
 * BaseMapper的SQL提供类，按实体的注解（与BaseDaoImpl相同的规则）生成SQL，值以#{属性名称}参数绑定
 */
public class CRUDTemplate {

	/**
	 * 查询全部记录，字段以属性名称为别名
	 * 
	 * @param obj
	 * @return
	 */
	public String findAll(MyBatisPojo obj) {
		StringBuilder columns = new StringBuilder();
		for (Field field : mappedFields(obj)) {
			columns.append(columns.length() == 0 ? "" : ", ").append(columnName(field)).append(" AS ")
					.append(field.getName());
		}
		return "SELECT " + columns + " FROM " + tableName(obj);
	}

	public String countAll(MyBatisPojo obj) {
		return "SELECT COUNT(*) FROM " + tableName(obj);
	}

	/**
	 * 插入值不为null的属性
	 * 
	 * @param obj
	 * @return
	 */
	public String insert(MyBatisPojo obj) {
		BeanWrapper wrapper = new BeanWrapperImpl(obj);
		StringBuilder names = new StringBuilder();
		StringBuilder values = new StringBuilder();
		// A column is listed only when its property is currently non-null, so an entity with only
		// userName set inserts USER_NAME alone.
		for (Field field : mappedFields(obj)) {
			if (wrapper.getPropertyValue(field.getName()) != null) {
				names.append(names.length() == 0 ? "" : ", ").append(columnName(field));
				values.append(values.length() == 0 ? "" : ", ").append("#{").append(field.getName()).append("}");
			}
		}
		return "INSERT INTO " + tableName(obj) + " (" + names + ") VALUES (" + values + ")";
	}

	/**
	 * 按主键更新值不为null的非主键属性
	 * 
	 * @param obj
	 * @return
	 */
	public String update(MyBatisPojo obj) {
		BeanWrapper wrapper = new BeanWrapperImpl(obj);
		StringBuilder sets = new StringBuilder();
		for (Field field : mappedFields(obj)) {
			if (!field.isAnnotationPresent(PrimaryKey.class) && wrapper.getPropertyValue(field.getName()) != null) {
				sets.append(sets.length() == 0 ? "" : ", ").append(columnName(field)).append(" = #{")
						.append(field.getName()).append("}");
			}
		}
		// The key column is never in SET; it appears only through whereKey, which throws when no
		// field carries @PrimaryKey.
		return "UPDATE " + tableName(obj) + " SET " + sets + whereKey(obj);
	}

	public String delete(MyBatisPojo obj) {
		return "DELETE FROM " + tableName(obj) + whereKey(obj);
	}

	private String tableName(MyBatisPojo obj) {
		return obj.getClass().getAnnotation(Table.class).value();
	}

	private String whereKey(MyBatisPojo obj) {
		for (Field field : mappedFields(obj)) {
			if (field.isAnnotationPresent(PrimaryKey.class)) {
				return " WHERE " + columnName(field) + " = #{" + field.getName() + "}";
			}
		}
		throw new RuntimeException("class-" + obj.getClass() + ", not @" + PrimaryKey.class.getName() + " field!!");
	}

	/**
	 * 与表字段对应的成员变量，不含@Ignore和serialVersionUID
	 */
	private List<Field> mappedFields(MyBatisPojo obj) {
		List<Field> fields = new ArrayList<Field>();
		// getDeclaredFields covers only the entity's own class, not inherited fields. The modifier
		// text must be exactly "private static final", which is how serialVersionUID gets skipped.
		for (Field field : obj.getClass().getDeclaredFields()) {
			if (!field.isAnnotationPresent(Ignore.class) && !("long".equals(field.getType().toString())
					&& "private static final".equals(Modifier.toString(field.getModifiers())))) {
				fields.add(field);
			}
		}
		return fields;
	}

	private String columnName(Field field) {
		String columnName = field.isAnnotationPresent(TableColumn.class) ? field.getAnnotation(TableColumn.class)
				.value() : StringUtils.upperCase(SQLUtils.convertFieldName2Column(field.getName()));
		return StringUtils.isEmpty(columnName) ? StringUtils.upperCase(field.getName()) : columnName;
	}
}
