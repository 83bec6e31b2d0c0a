package cn.com.qj.bff.service.oc;

import org.springframework.stereotype.Service;

/**
 * 购物服务：RefundCon 注入但未调用
 */
@Service
public class OcShoppingService {
}
