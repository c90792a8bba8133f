package com.baidu.lego.web.spi.component;

import java.util.List;
import java.util.Map;

/**
 * 实现本接口,可以转化为一个Table展示数据 约定: 存在 getTableFieds(),getTableValue()来获取其对应的数据
 */
public interface TableDataConvertable {

    /**
     * 获取Table 头
     */
    public List<TableField> getTableFieds();

    /**
     * 获取Table 内容
     */
    public Map<String, Object> getTableValue();
}
