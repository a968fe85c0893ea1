/*
 * Serializable type with a fixed serialVersionUID and no fields or methods.
 */
package com.fd.eo.entity;

import java.io.Serializable;

public class ApprovalClassifyEntity implements Serializable {
    private static final long serialVersionUID = -991255286645627056L;
}
