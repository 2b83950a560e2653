package app.flow.countdown

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * 倒计时计划
 * @param start 开始的数字
 */
fun countdownFlow(
    start: Int
): Flow<Int> = flow {
    // 从start开始，每次减1，直到0
    for (timeLeft in start downTo 0) {
        // 发射当前时间剩余值
        emit(timeLeft)
        // 延迟1秒
        delay(1000)
    }
}
