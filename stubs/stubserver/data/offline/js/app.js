function refreshData() {
  var p = JSON.parse(HongshuJs.do_command(JSON.stringify({Action: 'getParams'})));
  document.getElementById('app').textContent = location.hash + ' ' + p.P30;
}
window.onload = refreshData;
