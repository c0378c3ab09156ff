/*
 * Generic helpers for trees of any node type, with no node interface required: callers pass
 * functions that read ids, parent ids and children, and that set children. listToTree links a flat
 * list into trees by writing children lists. findNode, traverseTree and filterTree then walk those
 * trees depth-first through childrenGetter. A null or empty input list gives an empty result, or
 * null from findNode.
 */
package com.norlarel.base.common.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;
import java.util.function.Predicate;

import lombok.experimental.UtilityClass;

/**
 * 树形结构工具类
 * 提供树形结构与列表之间的转换、树遍历、查找等通用功能
 */
@UtilityClass
public final class TreeUtils {

    /**
     * 将列表转换为树形结构
     *
     * @param list            原始列表
     * @param idGetter        获取节点ID的函数
     * @param parentIdGetter  获取父节点ID的函数
     * @param childrenSetter  设置子节点的函数
     * @param rootParentId    根节点的父ID值
     * @param <T>             节点类型
     * @return 树形结构(仅包含根节点，通过childrenSetter设置子节点)
     */
    public static <T> List<T> listToTree(List<T> list,
                                         Function<T, Object> idGetter,
                                         Function<T, Object> parentIdGetter,
                                         TreeChildrenSetter<T> childrenSetter,
                                         Object rootParentId) {
        if (list == null || list.isEmpty()) {
            return new ArrayList<>();
        }
        // Only nodes whose parent id equals rootParentId become roots; nodes whose parent chain
        // never reaches a root are left out of the result. For example, with A(id 1, parent 0),
        // B(id 2, parent 1), C(id 3, parent 1) and rootParentId 0, the result is [A], where A has
        // children [B, C].
        List<T> tree = new ArrayList<>();
        for (T node : list) {
            if (Objects.equals(parentIdGetter.apply(node), rootParentId)) {
                tree.add(node);
                buildTree(node, list, idGetter, parentIdGetter, childrenSetter);
            }
        }
        return tree;
    }

    /**
     * 递归构建树形结构
     */
    private static <T> void buildTree(T parent, List<T> list,
                                      Function<T, Object> idGetter,
                                      Function<T, Object> parentIdGetter,
                                      TreeChildrenSetter<T> childrenSetter) {
        List<T> children = new ArrayList<>();
        Object parentId = idGetter.apply(parent);
        // Scans the whole list again for each parent, so ids are compared with Objects.equals and
        // every node in the list is checked once per parent.
        for (T node : list) {
            if (Objects.equals(parentIdGetter.apply(node), parentId)) {
                children.add(node);
                buildTree(node, list, idGetter, parentIdGetter, childrenSetter);
            }
        }
        // Called for every visited node, so leaves get an empty list rather than keeping their old
        // children.
        childrenSetter.setChildren(parent, children);
    }

    /**
     * 树形结构查找节点
     *
     * @param treeList       树形结构列表
     * @param condition      查找条件
     * @param childrenGetter 获取子节点列表的函数
     * @param <T>             节点类型
     * @return 找到的节点，未找到返回null
     */
    public static <T> T findNode(List<T> treeList,
                                 Predicate<T> condition,
                                 Function<T, List<T>> childrenGetter) {
        if (treeList == null || treeList.isEmpty()) {
            return null;
        }
        // Pre-order search: a node is tested before its children, and an earlier sibling's whole
        // subtree is searched before the next sibling, so the first match in that order is
        // returned.
        for (T node : treeList) {
            if (condition.test(node)) {
                return node;
            }
            List<T> children = childrenGetter.apply(node);
            if (children != null && !children.isEmpty()) {
                T found = findNode(children, condition, childrenGetter);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * 遍历树形结构
     *
     * @param treeList       树形结构列表
     * @param visitor        访问者函数
     * @param childrenGetter 获取子节点列表的函数
     * @param <T>             节点类型
     */
    public static <T> void traverseTree(List<T> treeList,
                                        TreeVisitor<T> visitor,
                                        Function<T, List<T>> childrenGetter) {
        if (treeList == null || treeList.isEmpty()) {
            return;
        }
        for (T node : treeList) {
            // Visits the parent before descending, so callers see nodes in pre-order.
            visitor.visit(node);
            List<T> children = childrenGetter.apply(node);
            if (children != null && !children.isEmpty()) {
                traverseTree(children, visitor, childrenGetter);
            }
        }
    }

    /**
     * 过滤树形结构
     *
     * @param treeList       树形结构列表
     * @param condition      过滤条件
     * @param childrenGetter 获取子节点列表的函数
     * @param <T>             节点类型
     * @return 过滤后的树形结构列表
     */
    public static <T> List<T> filterTree(List<T> treeList,
                                         Predicate<T> condition,
                                         Function<T, List<T>> childrenGetter) {
        if (treeList == null || treeList.isEmpty()) {
            return new ArrayList<>();
        }
        List<T> result = new ArrayList<>();
        for (T node : treeList) {
            List<T> children = childrenGetter.apply(node);
            // Children are filtered first, and a node is kept if it matches or any descendant
            // does; kept nodes are returned as they are, with their children lists not changed.
            List<T> filteredChildren = filterTree(children, condition, childrenGetter);
            if (condition.test(node) || !filteredChildren.isEmpty()) {
                result.add(node);
            }
        }
        return result;
    }

    /**
     * Used by listToTree to attach each parent's collected children.
     */
    @FunctionalInterface
    public interface TreeChildrenSetter<T> {
        void setChildren(T node, List<T> children);
    }

    @FunctionalInterface
    public interface TreeVisitor<T> {
        void visit(T node);
    }
}
