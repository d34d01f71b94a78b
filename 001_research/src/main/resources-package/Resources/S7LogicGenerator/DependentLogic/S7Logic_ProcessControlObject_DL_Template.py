# Dependent logic of a PCO under a master PCO: the master's control logic already passes its requests on and reads
# its status, so the function has no statements of its own; it keeps the logic calls of every dependent section.
from S7LogicCommon import LogicTemplate


class ProcessControlObject_DL_Template(LogicTemplate):
    def process(self, master, device, *extras):
        name = device.getDeviceName()
        self.writeFunction(name + "_DL", "%s: dependent logic (master %s)" % (name, master.getDeviceName()), [])
