package com.norlarel.base.service;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.norlarel.base.common.domain.PageResult;
import com.norlarel.base.common.exception.NorlaRelBaseException;
import com.norlarel.base.dao.utils.PageUtils;
import com.norlarel.base.service.utils.PageCoverUtils;

import java.io.Serializable;
import java.util.Collection;
import java.util.Optional;

import org.springframework.transaction.annotation.Transactional;

/**
 * 基础服务类，继承自Mybatis Plus的ServiceImpl，
 * 此类是对Mybatis Plus原有的服务实现类扩展，提供更多的功能
 *
 * @param <M> 关联的Mapper类，必须继承自BaseMapper
 * @param <T> 关联的Entity类
 */
public class BaseService<M extends BaseMapper<T>, T> extends ServiceImpl<M, T> {

	/**
     * 分页查询
	 * 
  	 * @param queryWrapper 查询条件
	 *
     * @return 封装后的分页对象
     */
	public PageResult<T> pageList(Wrapper<T> queryWrapper) {

        //按当前请求的分页参数查询
    	// Page number and size come from the current request via PageUtils, so this overload
    	// depends on that request context, not on the wrapper.
    	return PageCoverUtils.coverTableData(super.baseMapper.selectPage(PageUtils.getPageRequest(), queryWrapper));
	}

	/**
     * 根据ID查询数据，若查询出来数据为null，则抛出异常
     * 此方法接受第二个参数，可以自定义异常的输出内容
	 *
     * @param id 带查询数据的id
     * @param message 自定义异常返回的信息
     * @return 查询出来的数据
     */
    public T getByIdOrThrow(Serializable id, String message) {

        // A missing row yields null here rather than an exception; the check below turns it into
        // the caller's message.
        T entity = super.getById(id);

        if (entity == null) throw new NorlaRelBaseException(message);

        return entity;
    }

    /**
     * 根据ID查询数据，用optional对结果包装
     *
     * @param id 带查询数据的id
     *
     * @return 查询出来的数据
     */
    public Optional<T> getOptionalById(Serializable id) {

    	// An absent row becomes Optional.empty(), so callers never see null from this method.
    	return Optional.ofNullable( this.getById(id) );
	}

	/**
     * 根据条件获取数据，若获取出来为空，或者获取出来数据条目
	 * 超过一条，则抛出异常。此方法接受第二个参数，
	 * 可以自定义异常的输出内容
	 *
     * @param wrapper 查询条件封装对象
	 * @param message 自定义异常的输出内容
	 *
     * @return 满足查询条件的数据
     */
	public T oneOrThrow(LambdaQueryWrapper<T> wrapper, String message) {
		// getOne with its default strict mode throws when more than one row matches; zero rows
		// returns null and falls to the check below.
		T entity = super.getOne(wrapper);
		if (entity == null) throw new NorlaRelBaseException(message);

        return entity;
	}

    /**
     * 更新ID对应的数据，若更新结果返回为false，
	 * 则抛出异常。此方法接受第二个参数，
	 * 可以自定义异常的输出内容
	 *
     * @param entity 数据字段
	 * @param message 自定义异常的输出内容
	 */
	public void updateByIdOrThrow(T entity, String message) { 
        // updateById reports false when no row was affected, for example a nonexistent id, so that
        // case raises the custom message.
        boolean ok = super.updateById(entity);
        if (!ok) throw new NorlaRelBaseException(message);
    }
	
	/**
     * 根据ID删除数据，若删除结果返回为false，
	 * 则抛出异常。此方法接受第二个参数，
	 * 可以自定义异常的输出内容
	 *
     * @param id 被删除对象的ID
	 * @param message 自定义异常的输出内容
	 */
	@Transactional(rollbackFor = Exception.class)
	public void removeByIdOrThrow(Serializable id, String message) { 
        // The method is transactional with rollback on any exception, so a delete that reports
        // false is rolled back together with other work in the transaction.
        boolean ok = super.removeById(id);
        if (!ok) throw new NorlaRelBaseException(message);
    }
	
	/**
     * 保存数据，若保存存储结果返回为false，
	 * 则抛出异常。此方法接受第二个参数，
	 * 可以自定义异常的输出内容
	 *
     * @param entity 数据字段
	 * @param message 自定义异常的输出内容
	 */
	public void saveOrThrow(T entity, String message) { 
        boolean ok = super.save(entity);
        if (!ok) throw new NorlaRelBaseException(message);
    }
	
	/**
     * 批量保存数据，若保存存储结果返回为false，
	 * 则抛出异常。此方法接受第二个参数，可以自定义异常的输出内容
	 *
     * @param entities 数据集合
	 * @param message 自定义异常的输出内容
	 */
	@Transactional(rollbackFor = Exception.class)
	public void saveBatchOrThrow(Collection<T> entities, String message) {
		// An empty collection counts as a failure here, because the batch reports false and the
		// custom exception follows.
		boolean ok = super.saveBatch(entities);
		if (!ok) throw new NorlaRelBaseException(message);
	}
	
	/**
     * 批量更新数据，若更新存储结果返回为false，
	 * 则抛出异常。此方法接受第二个参数，可以自定义异常的输出内容
	 *
     * @param entities 数据集合
	 * @param message 自定义异常的输出内容
	 */
	@Transactional(rollbackFor = Exception.class)
	public void updateBatchByIdOrThrow(Collection<T> entities, String message) {
		boolean ok = super.updateBatchById(entities);
		if (!ok) throw new NorlaRelBaseException(message);
	}
	
	/**
     * 根据ids集合删除数据，若删除结果返回为false，
	 * 则抛出异常。此方法接受第二个参数，可以自定义
	 * 异常的输出内容
	 *
     * @param ids 待删除数据的ID集合
	 * @param message 自定义异常信息
	 */
	@Transactional(rollbackFor = Exception.class)
	public void removeBatchByIdsOrThrow(Collection<? extends Serializable> ids, String message) {
		// An empty id collection removes nothing and reports false, so it throws rather than
		// passing silently.
		boolean ok = super.removeByIds(ids);
		if (!ok) throw new NorlaRelBaseException(message);
	}
	
	/**
     * 批量新增或更新数据，若新增或更新存储结果返回为false，
	 * 则抛出异常。此方法接受第二个参数，可以自定义异常的输出内容
	 *
     * @param entities 数据集合
	 * @param message 自定义异常信息
	 */
	@Transactional(rollbackFor = Exception.class)
	public void saveOrUpdateBatchOrThrow(Collection<T> entities, String message) {
		// Each entity is inserted or updated depending on its id, and a thrown exception rolls the
		// whole batch back.
		boolean ok = super.saveOrUpdateBatch(entities);
		if (!ok) throw new NorlaRelBaseException(message);
	}


	/**
     * 自定义分页排序（SFunction函数必须要是分页查询SQL语句查询的列），
     * 排序列为null时不排序
	 *
     * @param wrapper 查询构造器
     * @param orderColumn 带分页排序的SFunction函数
     * @param asc         是否升序 true：升序 false：降序
     *
     * @return 封装后的分页对象
     */
	public PageResult<T> pageList(LambdaQueryWrapper<T> wrapper, SFunction<T, ?> orderColumn, boolean asc) {

        // A null column leaves any ordering already on the wrapper unchanged. The wrapper passed
        // in is mutated, so reusing it adds the order again.
        if (orderColumn != null) {
            if (asc) {
                wrapper.orderByAsc(orderColumn);
            } else {
                wrapper.orderByDesc(orderColumn);
            }
        }

        return PageCoverUtils.coverTableData(super.baseMapper.selectPage(PageUtils.getPageRequest(), wrapper));
    }
}
