/*
 * Tests TreeUtils on a five-node sample: listToTree nests nodes under their parent id, with null
 * marking a root, and findNode, traverseTree and filterTree walk the result through a children
 * getter.
 */
package com.norlarel.base.common.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

import org.junit.jupiter.api.Test;

class TreeUtilsTest {

    @Data
    static class Node {
        final Integer id;
        final Integer parentId;
        final String name;
        List<Node> children;
    }

    private List<Node> tree() {
        List<Node> list = List.of(new Node(1, null, "root"), new Node(2, 1, "a"), new Node(3, 2, "a1"),
                new Node(4, 1, "b"), new Node(5, null, "other"));
        // The last argument is the root parent id, so nodes 1 and 5, whose parentId is null,
        // become the two roots.
        return TreeUtils.listToTree(list, Node::getId, Node::getParentId, Node::setChildren, null);
    }

    @Test
    void listToTreeBuildsRootsWithNullParentAndNestsChildren() {
        List<Node> tree = tree();
        assertEquals(List.of("root", "other"), tree.stream().map(Node::getName).toList());
        Node root = tree.get(0);
        assertEquals(List.of("a", "b"), root.getChildren().stream().map(Node::getName).toList());
        assertEquals("a1", root.getChildren().get(0).getChildren().get(0).getName());
        // A leaf still gets an empty children list rather than null.
        assertEquals(List.of(), tree.get(1).getChildren());
    }

    @Test
    void findTraverseAndFilter() {
        List<Node> tree = tree();
        assertEquals(3, TreeUtils.findNode(tree, n -> n.getName().equals("a1"), Node::getChildren).getId());
        assertNull(TreeUtils.findNode(tree, n -> n.getName().equals("x"), Node::getChildren));

        List<String> visited = new ArrayList<>();
        TreeUtils.traverseTree(tree, n -> visited.add(n.getName()), Node::getChildren);
        // Visit order is depth-first pre-order: each node before its children, siblings in list
        // order.
        assertEquals(List.of("root", "a", "a1", "b", "other"), visited);

        List<Node> filtered = TreeUtils.filterTree(tree, n -> n.getName().equals("a1"), Node::getChildren);
        assertEquals(1, filtered.size());
        // Filtering keeps the ancestors of a match, and the kept root is the same object, not a
        // copy.
        assertSame(tree.get(0), filtered.get(0));
    }
}
