package com.cyrivo.example;

import com.cyrivo.core.dao.BaseMapper;

/**
 * 示例Mapper，selectByPage由UserMapper.xml提供
 */
public interface UserMapper extends BaseMapper<User> {

}
